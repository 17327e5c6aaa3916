/*
 * Its constructor adds one generated mapper, and every binding lookup then runs through the merged
 * set.
 */
package android.databinding;

/**
 * The app-side mapper that DataBindingUtil loads; it hands on to this app's generated mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melraro.dreamcloud.DataBinderMapperImpl());
    }
}
