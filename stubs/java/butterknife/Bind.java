// Stand-in for ButterKnife 7's @Bind (absent from butterknife 8.x): marks a field bound to the view with this id;
// the binding itself is done by the class's _ViewBinding.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
