/*
 * Holds two shared string keys, pageUrl and isCas.
 */
package meta.uemapp.gfy.fragment;

public class FragmentConstants {

    public static final String TAG = "pageUrl";
    public static final String IS_CAS = "isCas";
}
