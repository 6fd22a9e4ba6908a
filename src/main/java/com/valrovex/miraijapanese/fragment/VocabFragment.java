/*
 * Shows the vocabulary words of one lesson as a vertical list of rows, each with an image and an
 * English title, and opens a detail screen when a row is tapped. The lesson id travels in the
 * fragment arguments. onCreate loads the matching words once from the local database, and the
 * adapter and row holder read that shared list while binding rows. The list must be loaded before
 * onCreateView attaches the adapter, and the fragment lifecycle runs onCreate first.
 */
package com.valrovex.miraijapanese.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.activity.VocabDetailActivity;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.VOCABWORD;
import com.valrovex.miraijapanese.dao.VOCABWORDDao;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;
import com.valrovex.miraijapanese.ui.SimpleDividerItemDecoration;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;

import java.util.List;

public class VocabFragment extends Fragment {

	/**
	 * newInstance writes the lesson id under this key and onCreate reads it back, so both must use
	 * this same constant.
	 */
	private static final String VOCAB_LESSON_ID_EXTRA_KEY = "MIRAIJAPANESE_VOCABLESSONIDEXTRAKEY";

	@BindView(R.id.vocab_recycler_view)
	RecyclerView recyclerView;

	private List<VOCABWORD> mVocabWords;

	private DaoSession daoSession;

	public static VocabFragment newInstance(long lessonId) {
		VocabFragment fragment = new VocabFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(VOCAB_LESSON_ID_EXTRA_KEY, lessonId);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bundle.getLong returns 0 when the key is absent, so a fragment not built through
		// newInstance queries lesson 0.
		long id = getArguments().getLong(VOCAB_LESSON_ID_EXTRA_KEY);

		daoSession = new DaoMaster(DatabaseHelper.getInstance(getActivity()).getReadableDatabase()).newSession();

		// The list is loaded once per fragment instance, and getItemCount and onBindViewHolder
		// index into it directly.
		mVocabWords = daoSession.getVOCABWORDDao()
				.queryBuilder()
				.where(VOCABWORDDao.Properties.LESSONID.eq(id))
				.list();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_vocab_list, container, false);

		ButterKnife.bind(this, v);

		recyclerView.setHasFixedSize(true);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(new VocabAdapter());

		recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(),
				R.drawable.recycler_list_divider, 16));
		return v;
	}

	private class VocabAdapter extends RecyclerView.Adapter<VocabViewHolder> {

		@Override
		public VocabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The row is inflated against the parent for its layout params but not attached,
			// because the recycler attaches rows itself.
			return new VocabViewHolder(getActivity().getLayoutInflater()
					.inflate(R.layout.vocab_view_holder, parent, false));
		}

		@Override
		public void onBindViewHolder(VocabViewHolder holder, int position) {
			holder.bindItem(mVocabWords.get(position));
		}

		@Override
		public int getItemCount() {
			return mVocabWords.size();
		}
	}

	public class VocabViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.holder_vocab_image)
		ImageView vocabImage;

		@BindView(R.id.holder_vocab_title)
		BaselineGridTextView vocabTitle;

		View parent;

		public VocabViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			parent = itemView;
		}

		public void bindItem(final VOCABWORD vocabword) {
			// The image file is resolved from the word's image name plus a chapter number, reached
			// through the word's lesson and that lesson's chapter.
			Glide.with(getActivity())
					.load(CommonHelper.getImageFile(getActivity(),
							vocabword.getVOCABIMAGE(), vocabword.getLESSON().getCHAPTER().getCHAPTERNUM().intValue()))
					.into(vocabImage);
			vocabTitle.setText(vocabword.getTEXTENGLISH1());
			// The listener is replaced on every bind, so a recycled row always opens the word it
			// currently shows.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), VocabDetailActivity.class);
					// Only the word id is passed to the detail screen.
					i.putExtra(VocabDetailActivity.VOCAB_DETAIL_VOCAB_ID_EXTRA_KEY, vocabword.getVOCABID());
					startActivity(i);
				}
			});
		}
	}
}
