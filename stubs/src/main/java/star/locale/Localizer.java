// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.locale;

import java.lang.reflect.Field;

import star.locale.annotation.StarField;

/** Gives the text of a class's localized string fields. */
public final class Localizer {

  private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  private Localizer() {
  }

  public static String getField(String key) {
    Class<?> caller = WALKER.getCallerClass();
    try {
      Field f = caller.getDeclaredField(key);
      StarField a = f.getAnnotation(StarField.class);
      return a == null ? key : a.value().replaceAll("\\$\\{Branding\\.[A-Za-z0-9_]+\\}", "Host");
    } catch (NoSuchFieldException e) {
      return key;
    }
  }
}
