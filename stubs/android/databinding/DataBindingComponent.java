/*
 * Stand-in for the data binding runtime's DataBindingComponent (the runtime is not served).
 * The generated component interface carries binding adapter instances; this app has none.
 */
package android.databinding;

public interface DataBindingComponent {
}
