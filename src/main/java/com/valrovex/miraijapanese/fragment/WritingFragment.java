/*
 * Steps through the summary lines of one lesson, showing each line's HTML in a web view with a
 * position label, and posts events on the event bus to start or stop that line's audio. onCreate
 * loads the lesson and its lines, restores the current index and reads the saved audio toggle, and
 * onCreateView renders the current line and wires the buttons. The index, the line list and the
 * audio flags are shared by the button handlers, the menu handler and the bus subscriber. The
 * fragment only posts play and stop events and never plays sound itself.
 */
package com.valrovex.miraijapanese.fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.LESSON;
import com.valrovex.miraijapanese.dao.SUMMARYLINE;
import com.valrovex.miraijapanese.event.OnClickEvent;
import com.valrovex.miraijapanese.event.OnSoundPlayingEvent;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.parse.ParseUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WritingFragment extends Fragment {

	private static final String WRITING_LESSON_ID_EXTRA_KEY = "MIRAJAPANESE_WRITINGLESSONIDEXTRAKEY";

	/**
	 * This activity preferences key keeps the audio toggle across fragment instances; it defaults
	 * to on.
	 */
	private static final String WRITING_AUDIO_TOGGLE_STATE_SP_KEY =
			"MIRAIJAPANESE_WRITINGAUDIOTOGGLESTATESPKEY";

	/**
	 * This saved-state key holds the current summary line index, which onCreate restores.
	 */
	private static final String WRITING_AUDIO_PLAYING_POSITION_EXTRA_KEY =
			"MIRAIJAPANESE_WRITINGAUDIOPLAYINGPOSITIONEXTRAKEY";

	@BindView(R.id.writing_web_view)
	WebView webView;

	@BindView(R.id.writing_next_button)
	Button nextButton;

	@BindView(R.id.writing_prev_button)
	Button prevButton;

	@BindView(R.id.writing_summary_index)
	TextView writingSummaryIndexTextView;

	private DaoSession daoSession;

	private LESSON lesson;

	private long lessonId;

	private int summaryLineIndex;

	private List<SUMMARYLINE> summarylines;

	private boolean isAudioOn;

	/**
	 * Set when audio starts from a toggle event; only then does a later event with a false payload
	 * post a stop.
	 */
	private boolean isPlaying;

	public static Fragment newInstance(long lessonId) {
		Fragment fragment = new WritingFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(WRITING_LESSON_ID_EXTRA_KEY, lessonId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lessonId = getArguments().getLong(WRITING_LESSON_ID_EXTRA_KEY);

		daoSession = new DaoMaster(DatabaseHelper.getInstance(getActivity()).getReadableDatabase())
				.newSession();

		lesson = daoSession.getLESSONDao().load(lessonId);

		summarylines = lesson.getSUMMARYLINEList();

		isAudioOn = getActivity().getPreferences(Context.MODE_PRIVATE)
				.getBoolean(WRITING_AUDIO_TOGGLE_STATE_SP_KEY, true);

		// On recreation the saved index is used; otherwise the fragment starts at the first line.
		if (savedInstanceState != null) {
			summaryLineIndex = savedInstanceState.getInt(WRITING_AUDIO_PLAYING_POSITION_EXTRA_KEY, 0);
		} else {
			summaryLineIndex = 0;
		}

		setHasOptionsMenu(true);

		Crashlytics.setLong("Lesson ID", lessonId);
		Crashlytics.setInt("Summary Line Index", summaryLineIndex);
		Crashlytics.setUserIdentifier(ParseUser.getCurrentUser().getObjectId());
	}

	@Override
	public void onStart() {
		super.onStart();
		// The fragment is registered only while started, so toggle events posted while it is
		// stopped are not received.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onTabSwitched(OnClickEvent event) {
		// Only events from the sound toggle id count, and the payload is read as a Boolean. For
		// example, with audio on and payload true the current line plays; with payload false after
		// a play, a stop is posted.
		if (event.getViewResId() == R.id.writing_sound_toggle) {
			if (isAudioOn && ((Boolean) event.getObject())) {
				playSummaryAudio();
				isPlaying = true;
			} else if (isPlaying) {
				EventBus.getDefault().post(new OnSoundPlayingEvent(false));
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_writing, menu);
		if (!isAudioOn) menu.findItem(R.id.writing_sound_toggle).setIcon(R.drawable.ic_sound_off);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.writing_sound_toggle) {
			// Turning the toggle on plays the current line at once, and turning it off posts a
			// stop event. Returning true marks every item as handled.
			isAudioOn = !isAudioOn;
			if (isAudioOn) {
				item.setIcon(R.drawable.ic_sound_on);
				playSummaryAudio();
			}
			else {
				item.setIcon(R.drawable.ic_sound_off);
				EventBus.getDefault().post(new OnSoundPlayingEvent(false));
			}
		}
		return true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_writing, container, false);

		ButterKnife.bind(this, v);

		loadWebView();

		// The label is one-based: index 0 of 5 lines shows "1 of 5".
		writingSummaryIndexTextView.setText((summaryLineIndex + 1) + " of " + summarylines.size());

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// only if current index > first index
				if (summaryLineIndex > 0) {
					summaryLineIndex--;
					loadWebView();
					// Each move reloads the page, replays audio if the toggle is on, then
					// refreshes the label. At index 0 a tap changes nothing.
					if (isAudioOn) playSummaryAudio();
					writingSummaryIndexTextView.setText((summaryLineIndex + 1) + " of " + summarylines.size());
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// only if currently index < last index
				if (summaryLineIndex < summarylines.size() -1) {
					// For 5 lines the last index is 4, so a tap at index 4 leaves the index
					// unchanged.
					summaryLineIndex++;
					loadWebView();
					if (isAudioOn) playSummaryAudio();
					writingSummaryIndexTextView.setText((summaryLineIndex + 1) + " of " + summarylines.size());
				}
			}
		});
		return v;
	}

	private void loadWebView() {
		// At least one summary line is required, because the current index is read without a size
		// check.
		SUMMARYLINE summaryline = summarylines.get(summaryLineIndex);

		String text = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" /><body>"
				+summaryline.getTEXT1() + "</body>";

		// The asset folder base URL lets the relative style.css link resolve to the bundled
		// stylesheet.
		webView.loadDataWithBaseURL("file:///android_asset/", text, "text/html", "utf-8", null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The toggle is saved here so the next fragment instance can restore it in onCreate.
		getActivity().getPreferences(Context.MODE_PRIVATE)
				.edit()
				.putBoolean(WRITING_AUDIO_TOGGLE_STATE_SP_KEY, isAudioOn)
				.apply();
	}

	private void playSummaryAudio() {
		SUMMARYLINE summaryline = summarylines.get(summaryLineIndex);
		// The sound file is resolved from the line's audio name plus a chapter number, reached
		// through the line's lesson.
		Uri uri = CommonHelper.getURIFromSoundFile(getActivity(), summaryline.getAUDIO(), summaryline.getLESSON().getCHAPTER().getCHAPTERNUM());
		Crashlytics.setString("SOUND URI", uri.toString());
		Crashlytics.setBool("Is activity instance null", getActivity() == null);

		EventBus.getDefault().post(new OnSoundPlayingEvent(OnSoundPlayingEvent.WRITING_MODE, uri));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the index lets onCreate resume on the same line after recreation.
		outState.putInt(WRITING_AUDIO_PLAYING_POSITION_EXTRA_KEY, summaryLineIndex);
	}
}
