// Stand-in for the design support library's Snackbar (android.support.design.widget), which no
// registry serves: only the dismissal callback type that the app extends.
package android.support.design.widget;

public final class Snackbar {
    private Snackbar() {
    }

    public abstract static class Callback {
        public void onDismissed(Snackbar snackbar, int event) {
        }
    }
}
