/*
 * Watches a flip rotation of the counter. On the first progress report past the halfway point, it
 * switches the owner between star and audience display. It then calls clearListener on the same
 * animation, so that later frames do not switch the mode back.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.modul.liveroom.animation.ProgressListener;
import com.zaltatro.fanxing.core.modul.liveroom.animation.Rotate3dAnimation;

final class FlipFinishListener
    implements ProgressListener
{
    final LiveRoomTopBar owner;
    final Rotate3dAnimation animation;

    FlipFinishListener(LiveRoomTopBar owner, Rotate3dAnimation animation)
    {
        this.owner = owner;
        this.animation = animation;
    }

    public final void onProgress(float progress)
    {
        if(progress > 0.5F)
        {
            owner.setStarMode(!owner.isStarMode2);
            animation.clearListener();
        }
    }
}
