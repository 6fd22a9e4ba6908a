/*
 * Shows one badge per chapter in a two-column grid. A badge counts as unlocked when the local
 * Parse datastore holds a super score of at least 10 for that chapter and the current user.
 * onCreate reads every BADGE row through the DAO session, builds badgeItems once via loadBadge,
 * then sets up the drawer and a RecyclerView whose adapter reads that list. Tapping a cell opens a
 * dialog: for a locked badge it explains how to unlock it, for an unlocked one it shows the badge
 * enlarged. The activity also listens on the default EventBus for logout and then restarts
 * onboarding in a new task.
 */
package com.valrovex.miraijapanese.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.dao.BADGE;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.event.OnLogOutEvent;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BadgeListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.badge_toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.badge_recycler_view)
    RecyclerView recyclerView;
    private DaoSession daoSession;
    private List<BADGE> mBadges;
    private int maxBadgeCount;
    private List<BadgeItem> badgeItems;
    /**
     * Holds the most recent dialog opened from a cell; both click paths store it here so that
     * listeners created later can reach it.
     */
    private AlertDialog badgeViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_list);
        // The views must be bound before the drawer setup and RecyclerView setup below read these
        // fields.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so logout events reach the activity for
        // its whole lifetime, including while it is stopped.
        EventBus.getDefault().register(this);
        DaoMaster daoMaster = new DaoMaster(
                DatabaseHelper.getInstance(this).getReadableDatabase());
        daoSession = daoMaster.newSession();
        mBadges = daoSession.getBADGEDao().loadAll();
        maxBadgeCount = mBadges.size();
        // loadBadge must run before the adapter is attached, because getItemCount reads
        // badgeItems, which stays null until this call.
        loadBadge();
        CommonHelper.setupDrawerLayout(this, drawerLayout, toolbar, mNavigationView, this);
        mNavigationView.setCheckedItem(R.id.nav_badges);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        // Every position takes one of the two spans, so the grid always has two equal columns;
        // with 5 badges the last row holds a single cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new BadgeAdapter());
        // badgeItems is built once in onCreate and never changed in this class, so content changes
        // never resize the list.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the Badges entry again on return, because screens opened from the drawer can
        // leave a different entry checked.
        mNavigationView.setCheckedItem(R.id.nav_badges);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogOut(OnLogOutEvent event) {
        Intent intent = new Intent(this, OnboardingActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the back stack,
        // so Back cannot lead from onboarding to badge screens after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up by id again instead of using the bound drawerLayout field; both
        // refer to R.id.drawer_layout.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request code with RESULT_OK is handled; any other result is ignored. On
        // success the header hides its menu text and shows a logout spinner with the current
        // user's email.
        if (requestCode == CommonHelper.LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Spinner userSpinner = (Spinner) mNavigationView.getHeaderView(0)
                        .findViewById(R.id.drawer_logout_spinner);
                CommonHelper.setupLogOutText(this,
                        ParseUser.getCurrentUser().getEmail(), userSpinner);
                userSpinner.setVisibility(View.VISIBLE);
                mNavigationView.getHeaderView(0)
                        .findViewById(R.id.drawer_menu_text).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Six ids each start their own screen. Any other id, including the Badges entry, starts
        // nothing but still closes the drawer and is reported as handled.
        if (id == R.id.nav_chapters) {
            Intent intent = new Intent(this, ChapterListActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_vocab) {
            Intent intent = new Intent(this, MyVocabActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_all_vocab) {
            Intent intent = new Intent(this, AllVocabActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_subscription) {
            Intent intent = new Intent(this, SubscriptionActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true makes the navigation view show the tapped item as selected.
        return true;
    }

    /**
     * Builds one BadgeItem per BADGE in mBadges order, so adapter position i maps to the i-th row
     * from loadAll. Each badge runs a synchronous local-datastore query on the calling thread,
     * here the main thread, for the first MySuperScore matching the chapter id and current user.
     */
    private void loadBadge() {
        badgeItems = new ArrayList<>();
        for (BADGE b : mBadges) {
            try {
                MySuperScore superScore = MySuperScore.getQuery()
                        .fromLocalDatastore()
                        .whereEqualTo("chapterId", b.getCHAPTERID())
                        .whereEqualTo("parseUser", ParseUser.getCurrentUser())
                        .getFirst();
                // A score of 10 or more unlocks the badge; a score of 9 or a missing score leaves
                // it locked.
                if (superScore != null && superScore.getSuperScore() >= 10) {
                    int chapterNum = b.getCHAPTER().getCHAPTERNUM();
                    String badgeFileName;
                    // Pads the chapter number to three digits: chapter 7 gives badge007.png and
                    // chapter 12 gives badge012.png, while 100 or more would give four digits, for
                    // example badge0100.png.
                    if (chapterNum > 9) {
                        badgeFileName = "badge0" + chapterNum + ".png";
                    } else {
                        badgeFileName = "badge00" + chapterNum + ".png";
                    }
                    // The label uses BADGENUM, while the image file name and the getImageFile
                    // lookup use CHAPTERNUM.
                    badgeItems.add(new BadgeItem(
                            CommonHelper.getImageFile(this, badgeFileName, chapterNum),
                            "Chapter " + b.getBADGENUM(),
                            true));
                } else {
                    badgeItems.add(new BadgeItem(null, "Chapter " + b.getBADGENUM(), false));
                }
            } catch (ParseException e) {
                // A query exception, such as when no score matches, also yields a locked item, so
                // every badge still gets a cell and positions stay aligned with mBadges.
                badgeItems.add(new BadgeItem(null, "Chapter " + b.getBADGENUM(), false));
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner, non-static class so it can reach the activity for Glide, strings and the shared
     * badgeViewDialog field.
     */
    public class BadgeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.holder_badge_image)
        ImageView badgeImage;
        @BindView(R.id.holder_badge_text)
        BaselineGridTextView badgeText;
        View parent;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final BadgeItem badgeItem) {
            // A locked cell shows the default badge drawable, because its BadgeItem has no image
            // file.
            if (badgeItem.isUnlocked()) {
                Glide.with(BadgeListActivity.this)
                        .load(badgeItem.getBadgeImage())
                        .into(badgeImage);
            } else {
                Glide.with(BadgeListActivity.this)
                        .load(R.drawable.ic_default_badge)
                        .into(badgeImage);
            }
            badgeText.setText(badgeItem.getBadgeText());
            // The listener is replaced on every bind, so a recycled cell always opens the dialog
            // for the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BadgeListActivity.this);
                    if (!badgeItem.isUnlocked()) {
                        builder.setTitle(getString(R.string.badge_instruction_title));
                        builder.setMessage(
                                getString(R.string.badge_instruction_text,
                                        (getAdapterPosition() + 1)));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        badgeViewDialog = builder.create();
                        // The accent colour is set in the show listener because the dialog's
                        // buttons exist only once it is shown.
                        badgeViewDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                badgeViewDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                        .setTextColor(ActivityCompat.getColor(BadgeListActivity.this,
                                                R.color.colorAccent));
                            }
                        });
                        badgeViewDialog.show();
                    } else {
                        View view = getLayoutInflater().inflate(R.layout.badge_zoom_view, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.badge_zoom_image);
                        TextView textView = (TextView) view.findViewById(R.id.badge_zoom_text);
                        Glide.with(BadgeListActivity.this)
                                .load(badgeItem.getBadgeImage())
                                .into(imageView);
                        textView.setText(badgeItem.getBadgeText());
                        // Tapping anywhere on the enlarged view dismisses it through
                        // badgeViewDialog, which is assigned just below, before the dialog is
                        // shown and before any tap can happen.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                badgeViewDialog.dismiss();
                            }
                        });
                        builder.setView(view);
                        BadgeListActivity.this.badgeViewDialog = builder.create();
                        BadgeListActivity.this.badgeViewDialog.show();
                    }

                }
            });
        }
    }

    /**
     * Reads badgeItems directly; the item count and positions follow from the single loadBadge
     * pass.
     */
    private class BadgeAdapter extends RecyclerView.Adapter<BadgeViewHolder> {

        @Override
        public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BadgeViewHolder(getLayoutInflater()
                    .inflate(R.layout.badge_view_holder, parent, false));
        }

        @Override
        public void onBindViewHolder(BadgeViewHolder holder, int position) {
            holder.bindItem(badgeItems.get(position));
        }

        @Override
        public int getItemCount() {
            return badgeItems.size();
        }
    }

    /**
     * badgeImage is null for locked items; bindItem and the click dialog load it only when
     * isUnlocked is true.
     */
    private class BadgeItem {
        private File badgeImage;
        private String badgeText;
        private boolean isUnlocked;

        public BadgeItem(File badgeImage, String badgeText, boolean isUnlocked) {
            this.badgeImage = badgeImage;
            this.badgeText = badgeText;
            this.isUnlocked = isUnlocked;
        }

        public File getBadgeImage() {
            return badgeImage;
        }

        public String getBadgeText() {
            return badgeText;
        }

        public boolean isUnlocked() {
            return isUnlocked;
        }
    }
}
