// Stand-in (the stream decoder library is a renderer that cannot be had here): listener of StreamDecoder.
package com.zaltatro.common.player.liveplayer;

public interface OnPreparedListener {
	void onPrepared();
}
