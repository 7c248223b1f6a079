// Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime, not served by the
// registries here): the interface every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /**
     * Returns the outermost view in the associated layout file.
     */
    @NonNull
    View getRoot();
}
