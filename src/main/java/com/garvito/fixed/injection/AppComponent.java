/*
 * Entry points through which an application, a view model or an activity is handed in to receive
 * its dependencies.
 */
package com.garvito.fixed.injection;

import com.garvito.fixed.CFApplication;
import com.garvito.fixed.viewmodel.BaseViewModel;
import com.garvito.fixed.views.activities.BaseActivity;

public interface AppComponent {
    void injectApplication(CFApplication application);

    void injectViewModel(BaseViewModel viewModel);

    void injectActivity(BaseActivity baseActivity);
}
