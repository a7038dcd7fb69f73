/*
 * Lists a package's classes from the class path so ARouter's ClassUtils works under Robolectric.
 * Every class-path root that holds the package's directory adds the names of its .class files as
 * fully qualified names.
 */
package world.example.app.host;
import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
/**
 * For the Robolectric host only: ARouter finds its route tables by scanning the app's dex on a phone;
 * here the same class names are read from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
  @Implementation
  public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
    Set<String> names = new HashSet<>();
    String path = packageName.replace('.', '/');
    java.util.Enumeration<java.net.URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
    while (roots.hasMoreElements()) {
      File dir = new File(roots.nextElement().toURI());
      // Only the directory's own files count, not subpackages. Dropping the six characters of
      // ".class" turns Foo.class into packageName.Foo, and the set merges roots that list the same
      // class.
      for (String f : dir.list()) if (f.endsWith(".class")) names.add(packageName + "." + f.substring(0, f.length() - 6));
    }
    return names;
  }
}
