package android.databinding;

/**
 * The app's binding component; this app sets no binding adapters of its own.
 */
public interface DataBindingComponent {
}
