// Stands in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler generates into an app:
// hands DataBindingUtil on to the app's own mapper, world.example.app.BindingMapper. It is loaded by name, so this
// runtime builds apart from the app's binding classes.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("world.example.app.BindingMapper")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's data binding mapper is missing", e);
        }
    }
}
