/*
 * Keeps playback state in a ViewModel, so it outlives configuration changes of the activity that
 * owns it. The LiveData fields push programme and channel changes to observers. The plain lists
 * and indices hold track state that player code fills and reads directly.
 */
package app.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

import org.bitspark.android.beans.VodMenuBean;

/** Activity-wide state: current/next programme of the live channel, the selected channel, player tracks. */
public class PlaybackViewModel extends ViewModel {
    public final MutableLiveData currentProgram = new MutableLiveData();
    public final MutableLiveData nextProgram = new MutableLiveData();
    public final MutableLiveData selectedChannel = new MutableLiveData();
    /** Subtitle tracks of the live stream (TrackBean). */
    public final ArrayList liveSubtitleTracks = new ArrayList();
    /** Subtitle and audio tracks of a VOD stream (TrackBean). */
    public final ArrayList subtitleTracks = new ArrayList();
    public final ArrayList audioTracks = new ArrayList();
    /** VOD player menu entries; 1 audio and 2 subtitles are enabled when the stream has such tracks. */
    public final ArrayList menuItems = new ArrayList();
    public int selectedSubtitleIndex;
    public int selectedAudioIndex;
    /** Tracks must be collected again on the next track change. */
    public boolean tracksDirty = true;
    /** A VOD detail request from the history page is running. */
    public boolean loadingDetail;

    /**
     * Three placeholder entries exist from construction, so positions 0, 1 and 2 can be read
     * before any track has been found.
     */
    public PlaybackViewModel() {
        for (int i = 0; i < 3; i++) {
            menuItems.add(new VodMenuBean(d_2.n("", "")));
        }
    }

    /** Sends the current programmes to their observers again. */
    public void refresh() {
        // setValue with the same object still notifies active observers, which redraws the
        // programme views without new data. Like any LiveData setValue, it must run on the main
        // thread.
        this.currentProgram.setValue(this.currentProgram.getValue());
        this.nextProgram.setValue(this.nextProgram.getValue());
    }
}
