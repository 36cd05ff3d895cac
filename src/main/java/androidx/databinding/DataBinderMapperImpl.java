/*
 * Adds the app's own mapper once, at construction, so binding lookups made through this merged
 * mapper are answered by the app's layouts.
 */
package androidx.databinding;

/**
 * What the data-binding compiler generates in every app that uses data binding: the mapper
 * DataBindingUtil loads, chaining to the app's own com.ralteza.unitconverter.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralteza.unitconverter.DataBinderMapperImpl());
    }
}
