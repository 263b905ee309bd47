package androidx.databinding;

/**
 * The application's root binding mapper, which DataBindingUtil instantiates by this name: the app
 * module's mapper, and through its collectDependencies the mappers of the modules it uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalladex.carrefouruae.DataBinderMapperImpl());
  }
}
