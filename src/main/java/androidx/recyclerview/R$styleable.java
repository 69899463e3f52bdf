/*
 * Groups the attribute ids that are read together for one styled view, along with the position of
 * each id in that group.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    /**
     * A TypedArray obtained with this array is read at the index constants below, so the array
     * order and those constants must stay in step.
     */
    public static final int[] RecyclerView;
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;

    static {
        // The order here is fixed by the index constants: RecyclerView_android_orientation = 0
        // reads the first entry, and RecyclerView_spanCount = 10 reads the eleventh of these
        // twelve.
        RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969095, 2130969096, 2130969097, 2130969098,
                2130969099, 2130969270, 2130969625, 2130969703, 2130969715};
    }
}
