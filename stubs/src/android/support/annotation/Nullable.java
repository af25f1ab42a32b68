// Stand-in for android.support.annotation.Nullable (support-annotations, not served): the mark the app's models use.
package android.support.annotation;

public @interface Nullable {
}
