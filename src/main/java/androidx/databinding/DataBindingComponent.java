package androidx.databinding;

/**
 * The component interface the data binding compiler writes for the app. It has one getter per
 * class with instance binding adapters; the app has none, so it declares no members.
 */
public interface DataBindingComponent {
}
