// Stand-in for the data-binding runtime's DataBinderMapper (not served on Maven Central): only the members this app calls.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
