/*
 * Handles focus changes on the player's side-menu tabs, with the type fixed at construction
 * choosing which tab's behaviour runs. On gaining focus, types 1 to 6 highlight their tab and,
 * unless redirected, switch the Spark pager to the matching page without animation; type 0 always
 * highlights the live tab but only switches to page 0 when not redirected. Types 0, 1 and 2 also
 * open the side menu if it is hidden and may reload their fragment's data. For those three types,
 * a non-zero DebugFlags value under PlayerConstants.keyName moves focus to the fallback tab
 * instead of changing pages. The static Spark fields sideMenuShown, needsRefresh and focusState
 * are shared with every other listener and the activity.
 */
package app.player;

import android.view.View;

import app.home.HistoryFragment;
import app.home.VodFragment;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import com.bumptech.glide.d_2;
import org.bitspark.android.utils.DebugFlags;
import app.ui.FocusUtils;

/**
 * One instance is attached per focusable view; type selects the branch in onFocusChange and spark
 * supplies every view, fragment and adapter touched.
 */
public final class SparkFocusListener implements View.OnFocusChangeListener {
   public final int type;
   public final Spark spark;

   public SparkFocusListener(Spark spark, int type) {
      this.type = type;
      this.spark = spark;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      Spark spark = this.spark;
      int type = this.type;
      // Types 0 to 6 are handled explicitly; any other value, negatives included, falls through to
      // the innermost branch.
      if (type != 0) {
         if (type != 1) {
            if (type != 2) {
               if (type != 3) {
                  if (type != 4) {
                     if (type != 5) {
                        if (type != 6) {
                           // The size check keeps an empty control menu from being scrolled when
                           // its view gains focus.
                           if (hasFocus && spark.controlAdapter.items.size() > 0) {
                              spark.menuList.scrollToPosition(0);
                           }
                        } else {
                           Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus);
                           if (hasFocus) {
                              spark.highlightTab(spark.homeTab);
                              spark.pager.setCurrentItem(PlayerConstants.homePage, false);
                              View content = spark.homeFragment.contentView;
                              // The fragment's content view can still be null before its layout
                              // exists, so it is only made visible when present.
                              if (content != null) {
                                 content.setVisibility(View.VISIBLE);
                              }
                           }
                        }
                     } else {
                        Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus);
                        if (hasFocus) {
                           spark.highlightTab(spark.moreTab);
                           spark.pager.setCurrentItem(PlayerConstants.morePage, false);
                        }
                     }
                  } else {
                     Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus);
                     if (hasFocus) {
                        spark.highlightTab(spark.historyTab);
                        spark.pager.setCurrentItem(PlayerConstants.historyPage, false);
                     }
                  }
               } else {
                  Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus);
                  if (hasFocus) {
                     spark.highlightTab(spark.fallbackTab);
                     spark.pager.setCurrentItem(PlayerConstants.fallbackPage, false);
                  }
               }
            } else {
               Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus);
               if (hasFocus) {
                  // sideMenuShown is static, so the menu is opened only by the first focus gain
                  // while it is hidden, whichever tab receives it.
                  if (!Spark.sideMenuShown) {
                     spark.setMenuVisible(Boolean.TRUE);
                  }

                  // The history tab is highlighted even when the flag below sends focus to the
                  // fallback tab instead.
                  spark.highlightTab(spark.historyTab);
                  // a non-zero setting keeps focus on the fallback tab instead of switching pages
                  if (DebugFlags.getInt(-65535, PlayerConstants.keyName).intValue() != 0) {
                     if (spark.fallbackTab != null && spark.fallbackTab.isShown()) {
                        FocusUtils.requestFocus(spark.fallbackTab);
                     }
                  } else {
                     spark.pager.setCurrentItem(PlayerConstants.historyPage, false);
                     spark.historyFragment.refreshData();
                     View content = spark.historyFragment.contentView;
                     int visibility;
                     // A missing content view counts as VISIBLE, so the restore block below is
                     // skipped until the view exists.
                     if (content != null) {
                        visibility = content.getVisibility();
                     } else {
                        visibility = View.VISIBLE;
                     }

                     // When the history content is hidden, it and the live list are shown and the
                     // live placeholder is hidden.
                     if (visibility != View.VISIBLE) {
                        HistoryFragment fragment = spark.historyFragment;
                        content = fragment.contentView;
                        if (content != null) {
                           content.setVisibility(View.VISIBLE);
                        }

                        content = fragment.liveRecyclerView;
                        if (content != null) {
                           content.setVisibility(View.VISIBLE);
                        }

                        spark.historyFragment.livePlaceholder.setVisibility(View.GONE);
                     }
                  }
               }
            }
         } else {
            Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus);
            if (hasFocus) {
               spark.highlightTab(spark.vodTab);
               if (!Spark.sideMenuShown) {
                  spark.setMenuVisible(Boolean.TRUE);
               }

               // needsRefresh is a one-shot static flag cleared before the refresh, so later focus
               // gains skip it until it is set again; gridMode picks which presenter reloads.
               if (Spark.needsRefresh) {
                  Spark.needsRefresh = false;
                  VodFragment vodFragment = spark.vodFragment;
                  if (vodFragment.gridMode) {
                     vodFragment.gridPresenter.refresh();
                  } else {
                     vodFragment.listPresenter.refresh();
                  }
               }

               if (DebugFlags.getInt(-65535, PlayerConstants.keyName).intValue() != 0) {
                  if (spark.fallbackTab != null && spark.fallbackTab.isShown()) {
                     FocusUtils.requestFocus(spark.fallbackTab);
                  }
               } else {
                  spark.pager.setCurrentItem(PlayerConstants.vodPage, false);
                  View content = spark.vodFragment.contentView;
                  int visibility;
                  if (content != null) {
                     visibility = content.getVisibility();
                  } else {
                     visibility = View.VISIBLE;
                  }

                  if (visibility != View.VISIBLE) {
                     View shownContent = spark.vodFragment.contentView;
                     if (shownContent != null) {
                        shownContent.setVisibility(View.VISIBLE);
                     }
                  }
               }
            }
         }
      } else {
         // focusState is logged before this branch overwrites it with 100.
         Log.i(d_2.n("", ""), d_2.n("", "") + hasFocus + d_2.n("", "") + Spark.focusState);
         if (hasFocus) {
            if (!Spark.sideMenuShown) {
               spark.setMenuVisible(Boolean.TRUE);
            }

            if (Spark.needsRefresh) {
               Spark.needsRefresh = false;
               // The current group is reloaded and its row in the group list is redrawn at the
               // selected position.
               spark.liveFragment.loadGroup(spark.liveFragment.currentGroupId);
               int position = spark.liveFragment.getSelectedGroupPosition();
               spark.liveFragment.groupAdapter.notifyItemChanged(position);
            }

            // pendingLoad and focusState are set on every focus gain, whether or not focus is
            // redirected below.
            spark.liveFragment.pendingLoad = true;
            Spark.focusState = 100;
            spark.highlightTab(spark.liveTab);
            if (DebugFlags.getInt(-65535, PlayerConstants.keyName).intValue() != 0) {
               if (spark.fallbackTab == null) {
                  return;
               }

               if (!spark.fallbackTab.isShown()) {
                  return;
               }

               FocusUtils.requestFocus(spark.fallbackTab);
            } else {
               // The live page is index 0 here, and the group adapter is initialised after the
               // page switch.
               spark.pager.setCurrentItem(0, false);
               spark.liveFragment.initGroupAdapter();
               int visibility = View.VISIBLE;
               if (spark.liveFragment.contentView != null) {
                  visibility = spark.liveFragment.contentView.getVisibility();
               }

               if (visibility != View.VISIBLE && spark.liveFragment.contentView != null) {
                  spark.liveFragment.contentView.setVisibility(View.VISIBLE);
               }
            }
         }
      }
   }
}
