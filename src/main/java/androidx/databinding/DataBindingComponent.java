package androidx.databinding;

/**
 * Stands in for the interface the data-binding compiler generates. The app has no binding
 * adapters of its own, so it declares no getters.
 */
public interface DataBindingComponent {
}
