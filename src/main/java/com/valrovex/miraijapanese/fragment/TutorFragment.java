/*
 * Shows the lines of one lesson as a scrolling chat-style list and drives their playback through
 * EventBus. onCreate loads the lines from the database and restores the highlighted position.
 * Clicks on the lesson FAB or on a row post OnSoundPlayingEvent with an audio URI. Each
 * OnSoundCompleteEvent in tutor mode advances to the next line until the list ends.
 * mCurrentHighlight and isPlaying are shared between the event handlers and the adapter's bind
 * step, which shades rows by them.
 */
package com.valrovex.miraijapanese.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.TUTORLINE;
import com.valrovex.miraijapanese.dao.TUTORLINEDao;
import com.valrovex.miraijapanese.event.OnClickEvent;
import com.valrovex.miraijapanese.event.OnSoundCompleteEvent;
import com.valrovex.miraijapanese.event.OnSoundPlayingEvent;
import com.valrovex.miraijapanese.ui.SmoothSnapToCenterLinearLayoutManager;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TutorFragment extends Fragment {

  /**
   * Argument key holding the lesson id given to newInstance.
   */
  private static final String TUTOR_LESSON_ID_EXTRA_KEY = "MIRAIJAPANESE_TUTORLESSONIDEXTRAKEY";

  /**
   * Saved-state key for mCurrentHighlight, so a recreated fragment resumes at the same line.
   */
  private static final String TUTOR_LAST_AUDIO_POSITION_EXTRA_KEY = "MIRAJAPANESE_TUTORLASTAUDIOPOSITIONEXTRAKEY";

  @BindView(R.id.tutor_recycler_view) RecyclerView recyclerView;
  private boolean isKanaByDefault;
  private DaoSession daoSession;
  private List<TUTORLINE> mTutorLines;
  /**
   * Index into mTutorLines of the line playing or due to play next; it is reset to 0 when the last
   * line finishes.
   */
  private int mCurrentHighlight;
  /**
   * True while the lines are playing in sequence; bindItem uses it to choose between shading all
   * rows but the current one and shading none.
   */
  private boolean isPlaying;

  public static TutorFragment newInstance(long lessonId) {
    TutorFragment fragment = new TutorFragment();
    Bundle args = new Bundle();
    args.putLong(TUTOR_LESSON_ID_EXTRA_KEY, lessonId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The session reads from a readable database, so this fragment only queries lines and never
    // writes them.
    this.daoSession = new DaoMaster(DatabaseHelper.getInstance(getActivity()).getReadableDatabase()).newSession();

    long lesson_id = getArguments().getLong(TUTOR_LESSON_ID_EXTRA_KEY);
    isPlaying = false;
    if (savedInstanceState != null) {
      mCurrentHighlight = savedInstanceState.getInt(TUTOR_LAST_AUDIO_POSITION_EXTRA_KEY,
          0);
    } else {
      mCurrentHighlight = 0;
    }
    isKanaByDefault = getActivity().getSharedPreferences(getString(R.string.setting_preferences_key),
        Context.MODE_PRIVATE)
        .getBoolean(getString(R.string.setting_kana_by_default_key), false);
    // All lines of this lesson, in the order the query returns them; the adapter position is the
    // index into this list.
    mTutorLines = daoSession.getTUTORLINEDao()
        .queryBuilder()
        .where(TUTORLINEDao.Properties.LESSONID.eq(lesson_id))
        .list();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_tutor, container, false);
    ButterKnife.bind(this, rootView);
    recyclerView.setLayoutManager(new SmoothSnapToCenterLinearLayoutManager(getActivity()));
    recyclerView.setAdapter(new TutorAdapter());
    // After the fragment is recreated, this scrolls back to the restored line; at position 0 the
    // list already starts there.
    if (mCurrentHighlight > 0)
      recyclerView.smoothScrollToPosition(mCurrentHighlight);
    return rootView;
  }

  @Override public void onStart() {
    super.onStart();
    // Registration runs only between onStart and onStop, so events posted while the fragment is
    // stopped are not received.
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(TUTOR_LAST_AUDIO_POSITION_EXTRA_KEY, mCurrentHighlight);
  }

  /**
   * The lesson FAB toggles playback. Stopping posts a not-playing event. Starting resumes from
   * mCurrentHighlight, so a stopped lesson continues where it left off.
   */
  @Subscribe public void onFABClick(OnClickEvent event) {
    if (event.getViewResId() == R.id.lesson_detail_fab) {
      // The rows rebind on the next layout pass, after isPlaying has been flipped below, so their
      // shading matches the new state.
      recyclerView.getAdapter().notifyDataSetChanged();
      if (isPlaying) {
        isPlaying = false;
        EventBus.getDefault().post(new OnSoundPlayingEvent(false));
      } else {
        startAudioFromThisPosition(mCurrentHighlight);
        isPlaying = true;
      }
    }
  }

  /**
   * Scrolls to the line, makes it current, builds its audio URI from the line's file name and
   * chapter number, and asks the player to play it in tutor mode. The position must be a valid
   * index into mTutorLines, or get throws.
   */
  private void startAudioFromThisPosition(int position) {
    recyclerView.smoothScrollToPosition(position);
    mCurrentHighlight = position; // highlight this position

    TUTORLINE tutorLine = mTutorLines.get(position);
    Uri uri = CommonHelper.getURIFromSoundFile(getActivity(), tutorLine.getAUDIO(),
        tutorLine.getLESSON().getCHAPTER().getCHAPTERNUM());

    // Records crash-report context before the URI is used, in case playback fails later.
    Crashlytics.setBool("Is activity instance null", getActivity() == null);
    Crashlytics.setString("Audio URI", uri.toString());

    EventBus.getDefault().post(new OnSoundPlayingEvent(OnSoundPlayingEvent.TUTOR_MODE, uri));
  }

  @Subscribe public void onSoundComplete(OnSoundCompleteEvent event) {
    if (event.getMode() == OnSoundCompleteEvent.TUTOR_MODE) {
      int next = mCurrentHighlight + 1; // next is at the following position;
      if (mCurrentHighlight < mTutorLines.size() && next < mTutorLines.size()) {
        // Returns null when that row is not laid out, for example when it is off screen; such rows
        // get their shading when they are next bound.
        TutorViewHolder tutorViewHolder = ((TutorViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentHighlight));
        if (tutorViewHolder != null) {
          // The same overlay colour bindItem uses for rows other than the current one while
          // playing.
          tutorViewHolder.parent.setForeground(new ColorDrawable(Color.parseColor("#aaf2f2f2")));
        }
        TutorViewHolder nextTutorViewHolder = ((TutorViewHolder) recyclerView.findViewHolderForAdapterPosition(next));
        if (nextTutorViewHolder != null) {
          nextTutorViewHolder.parent.setForeground(new ColorDrawable(Color.TRANSPARENT));
        }
        startAudioFromThisPosition(next);
      } else if (next == mTutorLines.size() || mCurrentHighlight == mTutorLines.size()){
        recyclerView.getAdapter().notifyDataSetChanged();
        isPlaying = false;
        mCurrentHighlight = 0;
        EventBus.getDefault().post(new OnSoundPlayingEvent(false));
      }
    }
  }

  /**
   * Chooses one of five row layouts for each line and fills it from the matching TUTORLINE.
   */
  private class TutorAdapter extends RecyclerView.Adapter<TutorViewHolder> {

    private static final String leftBubble = "bubble-left-english.png";
    private static final String rightBubble1 = "bubble-right-foreign1.png";
    private static final String rightBubble2 = "bubble-right-foreign2.png";

    /**
     * The case numbers match the view types returned by getItemViewType.
     */
    @Override public TutorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = null;
      switch (viewType) {
        case 0:
          view = getActivity().getLayoutInflater().inflate(R.layout.english_tutor_view_holder, parent, false);
          break;
        case 1:
          view = getActivity().getLayoutInflater()
              .inflate(R.layout.foreign_tutor_view_holder1, parent, false);
          break;
        case 2:
          view = getActivity().getLayoutInflater()
              .inflate(R.layout.foreign_tutor_view_holder2, parent, false);
          break;
        case 3:
          view = getActivity().getLayoutInflater()
              .inflate(R.layout.foreign_tutor_view_holder1_with_image, parent, false);
          break;
        case 4:
          view = getActivity().getLayoutInflater()
              .inflate(R.layout.foreign_tutor_view_holder2_with_image, parent, false);
          break;
      }
      return new TutorViewHolder(view);
    }

    /**
     * A line with the left bubble is type 0. Lines with the first or second right bubble are types
     * 1 and 2, or 3 and 4 when they carry an image. Any other bubble name yields -1.
     */
    @Override public int getItemViewType(int position) {
      if (mTutorLines.get(position).getBUBBLEIMAGE().equals(leftBubble)) {
        return 0;
      }
      if (mTutorLines.get(position).getBUBBLEIMAGE().equals(rightBubble1)) {
        if (mTutorLines.get(position).getIMAGE() != null)
          return 3; // has image
        return 1;
      }
      if (mTutorLines.get(position).getBUBBLEIMAGE().equals(rightBubble2)) {
        if (mTutorLines.get(position).getIMAGE() != null)
          return 4; // has image
        return 2;
      }
      return -1;
    }

    @Override public void onBindViewHolder(TutorViewHolder holder, int position) {
      holder.bindItem(mTutorLines.get(position));
    }

    @Override public int getItemCount() {
      return mTutorLines.size();
    }
  }

  /**
   * Holds one row's views. Its FrameLayout root takes both the tap listener and the shading
   * overlay.
   */
  public class TutorViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.holder_tutor_text) TextView tutorText;
    @Nullable @BindView(R.id.holder_tutor_image) ImageView tutorImage;
    @Nullable @BindView(R.id.holder_tutor_image_container) LinearLayout imageContainer;
    @Nullable @BindView(R.id.holder_tutor_translate_button) ImageView tutorTranslateButton;

    FrameLayout parent;

    /**
     * Set once when the holder is created, from the kana-by-default preference. A language the
     * user toggled stays with the holder, so a recycled holder carries it to whichever line it
     * binds next.
     */
    boolean isEnglish = !isKanaByDefault;
    public TutorViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      tutorTranslateButton = (ImageView) itemView.findViewById(R.id.holder_tutor_translate_button);
      // Every row layout's root must be a FrameLayout, or this cast throws.
      parent = (FrameLayout) itemView;
    }

    /**
     * Type 0 rows keep the English text set first. Types 1 to 4 then show English or foreign text
     * according to isEnglish, and types 3 and 4 also load the line's image.
     */
    public void bindItem(final TUTORLINE tutorline) {
      tutorText.setText(tutorline.getTEXTENGLISH1());
      if (getItemViewType() > 2) {
        // Posting defers the load until after layout, when the container has a real width; the
        // image is then requested as a square of that width.
        imageContainer.post(new Runnable() {
          @Override public void run() {
            int containerWidth = imageContainer.getWidth();
            // Before the container has been measured its width is 0, so the image is loaded at its
            // original size instead.
            int widthPx = containerWidth > 0 ? containerWidth : Target.SIZE_ORIGINAL;
            // The load is skipped if the activity has gone or been destroyed before the posted
            // task runs.
            if (imageContainer != null && getActivity() != null && !getActivity().isDestroyed())
              Glide.with(getActivity())
                  .load(CommonHelper.getImageFile(getActivity(), tutorline.getIMAGE(), tutorline.getLESSON().getCHAPTER().getCHAPTERNUM()))
                  .diskCacheStrategy(DiskCacheStrategy.RESULT)
                  .override(widthPx, widthPx)
                  .into(tutorImage);
          }
        });
      }
      if (getItemViewType() > 0) {
        if (isEnglish)
          tutorText.setText(tutorline.getTEXTENGLISH1());
        else
          tutorText.setText(tutorline.getTEXTFOREIGN1());
        // The translate button swaps the text in place and flips isEnglish, without rebinding the
        // row.
        if (tutorTranslateButton != null)
          tutorTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              if (isEnglish) {
                tutorText.setText(tutorline.getTEXTFOREIGN1());
              } else {
                tutorText.setText(tutorline.getTEXTENGLISH1());
              }
              isEnglish = !isEnglish;
            }
          });
      }
      // Tapping a row restarts playback from that row and marks playback as running; the rebinding
      // picks up the new highlight.
      parent.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          recyclerView.getAdapter().notifyDataSetChanged();
          startAudioFromThisPosition(getLayoutPosition());
          isPlaying = true;
        }
      });
      // While playing, every row except the current one is shaded; when stopped, no row is shaded.
      if (mCurrentHighlight == getAdapterPosition() || !isPlaying) {
        parent.setForeground(new ColorDrawable(Color.TRANSPARENT));
      } else {
        parent.setForeground(new ColorDrawable(Color.parseColor("#aaf2f2f2")));
      }
    }
  }
}
