package androidx.databinding;

/**
 * The binding component the data-binding compiler generates for an app. This app's layouts use no
 * binding adapters of their own, so it declares none.
 */
public interface DataBindingComponent {
}
