// Stand-in (with PagerSlidingTabStrip) for the maker's pager tab library, which no package serves:
// told when a tab of the strip is tapped.
package android.support.v4.view;

public interface b {

	void a();
}
