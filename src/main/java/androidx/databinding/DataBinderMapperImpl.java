package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name. It joins the mappers of the app's modules; each module
 * mapper adds the mappers it depends on through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syrero.bamboo.DataBinderMapperImpl());
    addMapper(new com.syrero.bamboodata.DataBinderMapperImpl());
    addMapper(new com.syrero.hiring_library.DataBinderMapperImpl());
  }
}
