/*
 * Loads all VOCABWORD rows from the local database once, through a new DaoMaster session, and
 * shows them in a RecyclerView whose inner adapter and view holder share the mVocabWords list.
 * Each row shows the word's first English text and an image loaded with Glide, and tapping it
 * opens VocabDetailActivity with the word's ID. The activity also hosts the navigation drawer
 * built by CommonHelper and switches screens from it. It stays subscribed to EventBus from
 * onCreate to onDestroy, so a logout event can restart the app at onboarding.
 */
package com.valrovex.miraijapanese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.VOCABWORD;
import com.valrovex.miraijapanese.event.OnLogOutEvent;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists every vocabulary word of the local greenDAO database under the shared navigation drawer.
 */
public class AllVocabActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept so onResume can mark this screen's drawer entry again.
     */
    private NavigationView mNavigationView;

    /**
     * Every VOCABWORD row, loaded once in onCreate; the adapter indexes it by position and uses
     * its size as the item count.
     */
    private List<VOCABWORD> mVocabWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_vocab);

        // Registered here and unregistered in onDestroy, so a logout event is received even while
        // another activity covers this one.
        EventBus.getDefault().register(this);

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        CommonHelper.setupDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout),
                (Toolbar) findViewById(R.id.all_vocab_toolbar), mNavigationView, this);

        // Read only in onCreate, so words changed while this screen waits in the back stack are
        // not shown until it is recreated.
        mVocabWords = new DaoMaster(DatabaseHelper.getInstance(this).getReadableDatabase())
                .newSession().getVOCABWORDDao().loadAll();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.all_vocab_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AllVocabAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning true from onNavigationItemSelected leaves the tapped item checked, so on
        // coming back this screen's own entry is checked again.
        mNavigationView.setCheckedItem(R.id.nav_all_vocab);
    }

    @Subscribe
    public void onLogOut(OnLogOutEvent event) {
        // Events with any other key are ignored.
        if (CommonHelper.LOGOUT_EVENT_KEY.equals(event.getKey())) {
            Intent intent = new Intent(this, OnboardingActivity.class);
            // CLEAR_TASK combined with NEW_TASK finishes every activity in the current task, so
            // back from onboarding cannot reach this list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_chapters) {
            startActivity(new Intent(this, ChapterListActivity.class));
        } else if (id == R.id.nav_vocab) {
            startActivity(new Intent(this, MyVocabActivity.class));
        } else if (id == R.id.nav_badges) {
            startActivity(new Intent(this, BadgeListActivity.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.nav_subscription) {
            startActivity(new Intent(this, SubscriptionActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }

        // The drawer is closed for every item, including nav_all_vocab and unknown IDs, which
        // start no activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private class AllVocabAdapter extends RecyclerView.Adapter<AllVocabViewHolder> {

        @Override
        public AllVocabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AllVocabViewHolder(getLayoutInflater()
                    .inflate(R.layout.vocab_view_holder, parent, false));
        }

        @Override
        public void onBindViewHolder(AllVocabViewHolder holder, int position) {
            holder.bindItem(mVocabWords.get(position));
        }

        @Override
        public int getItemCount() {
            return mVocabWords.size();
        }
    }

    private class AllVocabViewHolder extends RecyclerView.ViewHolder {

        private final ImageView vocabImage;
        private final TextView vocabTitle;

        AllVocabViewHolder(View itemView) {
            super(itemView);
            vocabImage = (ImageView) itemView.findViewById(R.id.holder_vocab_image);
            vocabTitle = (TextView) itemView.findViewById(R.id.holder_vocab_title);
        }

        void bindItem(final VOCABWORD vocabword) {
            // The image file is resolved from the word's image name plus the number of the chapter
            // owning its lesson; CHAPTERNUM is unboxed here, so it must be set for that chapter.
            Glide.with(AllVocabActivity.this)
                    .load(CommonHelper.getImageFile(AllVocabActivity.this, vocabword.getVOCABIMAGE(),
                            vocabword.getLESSON().getCHAPTER().getCHAPTERNUM().intValue()))
                    .into(vocabImage);
            vocabTitle.setText(vocabword.getTEXTENGLISH1());

            // The listener is replaced on each bind, so a recycled holder opens the word it
            // currently shows, identified only by its VOCABID.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AllVocabActivity.this, VocabDetailActivity.class);
                    intent.putExtra(VocabDetailActivity.VOCAB_DETAIL_VOCAB_ID_EXTRA_KEY,
                            vocabword.getVOCABID());
                    startActivity(intent);
                }
            });
        }
    }
}
