package com.garvito.fixed.viewmodel;

import com.garvito.fixed.R;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.response.BaseResponse;

import f.l;

public class GarageDetailViewModel extends BaseViewModel {
    private Garage garage;

    public void setGarage(Garage garage) {
        this.garage = garage;
    }

    public void loadGarage(String garageId){
        garageApi.selectGarage(garageId).a(new f.d_2<BaseResponse>() {
            @Override
            public void a(f.b_2<BaseResponse> call, l<BaseResponse> response) {
                if (response.a() != null && response.a().isSuccess()){
                    Garage specificGarage = new com.google.b.e_2().a(response.a().getData().k().a("Garage"), Garage.class);
                    if (specificGarage != null && listener!=null){
                        listener.onResult(true, null, specificGarage);
                        return;
                    }
                } else if (listener!=null){
                    listener.onResult(false, R.string.server_error, null);
                }
            }

            @Override
            public void a(f.b_2<BaseResponse> call, Throwable t) {
                if (listener!=null){
                    listener.onResult(false, R.string.server_error, null);
                }
            }
        });
    }

    public Garage getGarage() {
        return garage;
    }
}
