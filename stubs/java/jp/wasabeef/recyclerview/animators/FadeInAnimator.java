// Stand-in for recyclerview-animators (jp.wasabeef:recyclerview-animators): the served 1.1.0 lacks
// the methods recyclerview-v7 28 makes abstract. DefaultItemAnimator already fades items in when
// added and out when removed, which is what FadeInAnimator does.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInAnimator extends DefaultItemAnimator {
}
