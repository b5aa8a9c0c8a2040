// Stand-in for the data-binding runtime's base-adapters DataBinderMapperImpl (not served on Maven Central): only the members this app calls.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    public DataBinderMapperImpl() {
    }
}
