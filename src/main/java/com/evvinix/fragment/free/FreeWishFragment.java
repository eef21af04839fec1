/*
 * Runs a multi-step form as child fragments stacked in the container main_content2, with a rainbow
 * view on top and two button bars below: a single-button bar holding next, and a three-button bar
 * holding preBtn, saveBtn and nextBtn. Each toPage method adds its child lazily, shows it through
 * changeTab, which hides every other child, and then rewires the shared buttons' text and click
 * listeners, so the buttons act for whichever page was entered last. Without arguments the flow
 * starts at page 1 and moves to 2 or 2_1, then 3, 4 and 5 to 7; with arguments it opens page 8,
 * which edits one of three batches through pages 5 to 7. Choices made on earlier pages (scoreType,
 * majorLikeType, yfbState) and the two ids live in fields that later handlers read when they are
 * clicked.
 */
package com.evvinix.fragment.free;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bean.wish.WishFree;

import com.google.gson.Gson;
import com.mylhyl.superdialog.SuperDialog;
import com.evvinix.FreeWishActivity;
import com.evvinix.R;

import common.Constants;

import java.util.List;

import myview.IosDialog;
import myview.RainbowView;

public class FreeWishFragment extends Fragment {
    /**
     * Shown on pages 1 to 4 and hidden from page 5 on; page 5's back button makes it visible
     * again.
     */
    private RainbowView rainbowView;
    private View view;
    /**
     * Bar holding the lone next button, used on page 1 and in edit mode of pages 5 to 7.
     */
    private LinearLayout nextLayout;
    /**
     * Bar holding previous, save and next; saveBtn sits in its own parent row, which pages 5 and 8
     * show and page 5's back button hides.
     */
    private LinearLayout preNextLayout;
    private TextView next;
    private TextView nextBtn;
    private TextView preBtn;
    private TextView saveBtn;
    /**
     * A null child field means that page is not in the container. Back navigation removes the page
     * being left and nulls its field, so coming back to it later builds a fresh instance with no
     * entered values.
     */
    private FreeWishFragment1 fragment1;
    private FreeWishFragment2 fragment2;
    private FreeWishFragment2_1 fragment2_1;
    private FreeWishFragment3 fragment3;
    private FreeWishFragment4 fragment4;
    private FreeWishFragment5 fragment5;
    private FreeWishFragment6 fragment6;
    private FreeWishFragment7 fragment7;
    private FreeWishFragment8 fragment8;
    /**
     * Shared by every method and replaced each time a transaction begins; hideAllFragment works on
     * whatever changeTab last stored here.
     */
    private FragmentTransaction fTransaction;
    /**
     * Copied from page 8 just before it opens an edit page; public, so other classes can read it.
     */
    public Integer yfbState;
    /**
     * Defaults to 1 and is replaced by page 3's selectType when its next button is pressed; page 4
     * then sends it to saveConfigInfo.
     */
    public Integer majorLikeType = 1;
    /**
     * Set by page 1's next button from the chosen position type and sent to saveConfigInfo on page
     * 4.
     */
    public Integer scoreType = Constants.COLLEGE_LOCATION;
    /**
     * Stays null when the fragment is created without arguments; the save handlers read it when
     * clicked, not when they are wired, so a setter call made in between takes effect.
     */
    private Long configInfoId;
    private Long dreamUsId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the page choice below because every toPage method sets their
        // text, visibility and listeners.
        view = inflater.inflate(R.layout.fragment_free_wish, container, false);
        next = (TextView) view.findViewById(R.id.next);
        nextBtn = (TextView) view.findViewById(R.id.next_btn);
        preBtn = (TextView) view.findViewById(R.id.pre_btn);
        saveBtn = (TextView) view.findViewById(R.id.save_btn);
        nextLayout = (LinearLayout) view.findViewById(R.id.next_layout);
        preNextLayout = (LinearLayout) view.findViewById(R.id.pre_next_layout);
        rainbowView = (RainbowView) view.findViewById(R.id.rainbow);
        rainbowView.showLocationBtn(false);
        // The rainbow starts in college-location mode, the same mode as the default scoreType.
        rainbowView.init(Constants.COLLEGE_LOCATION, false, (FragmentActivity) getActivity(), false);
        // Arguments decide the entry page: a bundle means an existing set of entries is opened on
        // the page 8 summary, and no bundle means a new form starts at page 1. Bundle.getLong
        // returns 0 for a missing key, so a bundle without these keys yields ids of 0, not null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            configInfoId = bundle.getLong("configInfoId");
            dreamUsId = bundle.getLong("dreamUsId");
            toPage8();
        } else {
            toPage1();
        }
        return view;
    }

    /**
     * The child is added with the tag "fragment1", and every handler finds it through that tag.
     * Page 1 locks the rainbow with disableChange, while pages 2 and 2_1 unlock it.
     */
    private void toPage1() {
        if (fragment1 == null) {
            fragment1 = new FreeWishFragment1();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment1, "fragment1").commit();
        }
        changeTab(fragment1);
        disableChange();
        nextLayout.setVisibility(View.VISIBLE);
        preNextLayout.setVisibility(View.GONE);
        next.setText("下一步");
        // positionType 1 selects college location and page 2, and 2 selects test location and page
        // 2_1. Any other value leaves scoreType unchanged and stays on page 1.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local variable shadows the field; the child is looked up by its tag.
                FreeWishFragment1 fragment1 = (FreeWishFragment1) getChildFragmentManager().findFragmentByTag("fragment1");
                if (fragment1.positionType == 1) {
                    scoreType = Constants.COLLEGE_LOCATION;
                    toPage2();
                }
                else if (fragment1.positionType == 2) {
                    scoreType = Constants.TEST_LOCATION;
                    toPage2_1();
                }
            }
        });
    }


    /**
     * Page 2 hands its next button to the child's saveSchoolScore, so this class never calls
     * toPage3 from here.
     */
    private void toPage2() {
        if (fragment2 == null) {
            fragment2 = new FreeWishFragment2();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment2, "fragment2").commit();
        }

        changeTab(fragment2);
        toChange();
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeWishFragment2 fragment2 = (FreeWishFragment2) getChildFragmentManager().findFragmentByTag("fragment2");
                // The page only advances if the child's save leads somewhere else; this handler
                // does nothing after the call.
                fragment2.saveSchoolScore();
            }
        });

        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toPage1 runs first, so its changeTab hides fragment2 while it is still attached.
                // The removal follows in a separate transaction and fragment2 is nulled, so the
                // next visit to page 2 creates it again.
                toPage1();
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment2).commit();
                fragment2 = null;
            }
        });
    }

    /**
     * Same as page 2 but for the test-location branch, with its own child and tag "fragment2_1".
     */
    private void toPage2_1() {
        if (fragment2_1 == null) {
            fragment2_1 = new FreeWishFragment2_1();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment2_1, "fragment2_1").commit();
        }

        changeTab(fragment2_1);
        toChange();
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeWishFragment2_1 fragment2_1 = (FreeWishFragment2_1) getChildFragmentManager().findFragmentByTag("fragment2_1");
                fragment2_1.saveSchoolScore();
            }
        });

        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as page 2's back button: show page 1 first, then remove and forget
                // this child.
                toPage1();
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment2_1).commit();
                fragment2_1 = null;
            }
        });
    }

    /**
     * Public entry to the major-preference step; nothing in this class calls it from pages 2 or
     * 2_1.
     */
    public void toPage3() {
        if (fragment3 == null) {
            fragment3 = new FreeWishFragment3();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment3, "fragment3").commit();
        }
        changeTab(fragment3);
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);
        // Relabels nextBtn because pages 5 to 8 may have given it other text.
        nextBtn.setText("下一步");
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeWishFragment3 fragment3 = (FreeWishFragment3) getChildFragmentManager().findFragmentByTag("fragment3");
                // Page 3's choice is saved before leaving, so page 4's save uses the latest
                // selection even when the user returns to page 3 and chooses again.
                majorLikeType = fragment3.selectType;
                toPage4();
            }
        });

        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back target depends on page 1's positionType. Pages 2 and 2_1 are not
                // removed on the way forward, so going back shows them with their earlier input.
                // fragment3 itself is then removed and nulled.
                FreeWishFragment1 fragment1 = (FreeWishFragment1) getChildFragmentManager().findFragmentByTag("fragment1");
                if (fragment1.positionType == 1) {
                    toPage2();
                } else if (fragment1.positionType == 2) {
                    toPage2_1();
                }
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment3).commit();
                fragment3 = null;
            }
        });
    }

    /**
     * Page 4 sends both earlier choices to the child's saveConfigInfo, for example scoreType
     * TEST_LOCATION with majorLikeType 1 if page 3 kept its default.
     */
    public void toPage4() {
        if (fragment4 == null) {
            fragment4 = new FreeWishFragment4();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment4, "fragment4").commit();
        }
        changeTab(fragment4);
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);
        // Sets nextBtn's background; this class calls it only here.
        toCanAdd();
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeWishFragment4 fragment4 = (FreeWishFragment4) getChildFragmentManager().findFragmentByTag("fragment4");
                fragment4.saveConfigInfo(scoreType, majorLikeType);
            }
        });

        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to page 3, which fragment3 still holds, then drops fragment4 so the
                // next visit starts fresh.
                toPage3();
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(fragment4).commit();
                fragment4 = null;
            }
        });
    }

    /**
     * Page 5 is rebuilt when none exists, when data is passed in or when isRank is true; the old
     * instance is removed in the same transaction, so only one child has the tag "fragment5". For
     * example, page 8 passes its batch1 list, which forces a rebuild, while page 6's back button
     * passes null and false, which reuses the existing child with its current state.
     */
    public void toPage5(final boolean isEdit, boolean isRank, List<WishFree> datas) {
        if (fragment5 == null || datas != null || isRank) {
            fTransaction = getChildFragmentManager().beginTransaction();
            if (fragment5 != null) fTransaction.remove(fragment5);
            fragment5 = new FreeWishFragment5();
            Bundle bundle = new Bundle();
            // Gson turns a null list into the JSON text "null", so the child always gets a "data"
            // string.
            bundle.putString("data", new Gson().toJson(datas));
            bundle.putBoolean("isRank", isRank);
            bundle.putBoolean("isEdit", isEdit);
            fragment5.setArguments(bundle);
            fTransaction.add(R.id.main_content2, fragment5, "fragment5").commit();
        }
        // The rainbow stays hidden for every path through pages 5 to 8.
        rainbowView.setVisibility(View.GONE);
        // Edit mode, reached from page 8, shows a single save button and no back or draft actions.
        if (isEdit) {
            nextLayout.setVisibility(View.VISIBLE);
            preNextLayout.setVisibility(View.GONE);

            next.setText("保存");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fragment8 is removed here if it is still present. The page 8 handlers null
                    // it before opening this page, so on that path this block is skipped.
                    if (fragment8 !=null){
                        fTransaction = getChildFragmentManager().beginTransaction();
                        fTransaction.remove(fragment8).commit();
                        fragment8=null;
                    }
                    FreeWishFragment5 fragment5 = (FreeWishFragment5) getChildFragmentManager().findFragmentByTag("fragment5");
                    // Uses the same first argument "0" as the normal next button, with the last
                    // flag set to true for edit mode.
                    fragment5.saveGroupWish("0", dreamUsId, configInfoId, true);
                }
            });


        } else {
            nextLayout.setVisibility(View.GONE);
            preNextLayout.setVisibility(View.VISIBLE);
            ((LinearLayout) saveBtn.getParent()).setVisibility(View.VISIBLE);

            preBtn.setText("上一步");
            saveBtn.setText("保存草稿");
            nextBtn.setText("下一步");

            preBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeWishFragment5 fragment5 = (FreeWishFragment5) getChildFragmentManager().findFragmentByTag("fragment5");
                    // Going back only happens if the child's checkData returns true. Page 5 is not
                    // removed, so its entries are kept; the rainbow is restored and the save row
                    // hidden for page 4.
                    if (fragment5.checkData()) {
                        rainbowView.setVisibility(View.VISIBLE);
                        ((LinearLayout) saveBtn.getParent()).setVisibility(View.GONE);
                        toPage4();
                    }
                }
            });

            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeWishFragment5 fragment5 = (FreeWishFragment5) getChildFragmentManager().findFragmentByTag("fragment5");
                    // Same call as the draft button but with "0" as the first argument.
                    fragment5.saveGroupWish("0", dreamUsId, configInfoId, false);
                }
            });

            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation before saving a draft; only the positive button saves,
                    // with the code "2004001", and the negative handler is empty.
                    new IosDialog((FreeWishActivity) getActivity())
                            .setMessage("是否将该志愿存为草稿")
                            .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    FreeWishFragment5 fragment5 = (FreeWishFragment5) getChildFragmentManager().findFragmentByTag("fragment5");
                                    fragment5.saveGroupWish("2004001", dreamUsId, configInfoId, false);
                                }
                            }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            });
        }
        // The show runs in its own transaction committed after the add above, and changeTab hides
        // every other child, including page 4.
        changeTab(fragment5);
    }

    /**
     * Same rebuild rule and button scheme as page 5, with the child tagged "fragment6".
     */
    public void toPage6(final boolean isEdit, boolean isRank, List<WishFree> datas) {
        if (fragment6 == null || datas != null || isRank) {
            fTransaction = getChildFragmentManager().beginTransaction();
            if (fragment6 != null) fTransaction.remove(fragment6);
            fragment6 = new FreeWishFragment6();
            Bundle bundle = new Bundle();
            bundle.putString("data", new Gson().toJson(datas));
            bundle.putBoolean("isRank", isRank);
            bundle.putBoolean("isEdit", isEdit);
            fragment6.setArguments(bundle);
            fTransaction.add(R.id.main_content2, fragment6, "fragment6").commit();
        }
        rainbowView.setVisibility(View.GONE);
        if (isEdit) {
            nextLayout.setVisibility(View.VISIBLE);
            preNextLayout.setVisibility(View.GONE);
            next.setText("保存");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment8 !=null){
                        fTransaction = getChildFragmentManager().beginTransaction();
                        fTransaction.remove(fragment8).commit();
                        fragment8=null;
                    }
                    FreeWishFragment6 fragment6 = (FreeWishFragment6) getChildFragmentManager().findFragmentByTag("fragment6");
                    fragment6.saveGroupWish("0", dreamUsId, configInfoId, true);
                }
            });


        } else {
            // The visibility of the save row is not changed here, so it keeps whatever state the
            // previous page left, as shown by page 5 or page 8.
            nextLayout.setVisibility(View.GONE);
            preNextLayout.setVisibility(View.VISIBLE);
            preBtn.setText("上一步");
            saveBtn.setText("保存草稿");
            nextBtn.setText("下一步");
            preBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeWishFragment6 fragment6 = (FreeWishFragment6) getChildFragmentManager().findFragmentByTag("fragment6");
                    // Goes back with null data and no rank, so an existing page 5 is reused with
                    // its entries; if fragment5 is null, a new one is created.
                    if (fragment6.checkData())
                        toPage5(false, false, null);
                }
            });

            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeWishFragment6 fragment6 = (FreeWishFragment6) getChildFragmentManager().findFragmentByTag("fragment6");
                    fragment6.saveGroupWish("0", dreamUsId, configInfoId, false);
                }
            });

            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new IosDialog((FreeWishActivity) getActivity())
                            .setMessage("是否将该志愿存为草稿")
                            .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    FreeWishFragment6 fragment6 = (FreeWishFragment6) getChildFragmentManager().findFragmentByTag("fragment6");
                                    // Draft save for this page passes its own code, "2004002",
                                    // where the next button passes "0".
                                    fragment6.saveGroupWish("2004002", dreamUsId, configInfoId, false);
                                }
                            }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            });
        }
        changeTab(fragment6);
    }

    /**
     * Same pattern as pages 5 and 6, but the child's saveGroupWish takes three arguments, with no
     * edit flag, and nextBtn reads "submit", making this the last step.
     */
    public void toPage7(final boolean isEdit, boolean isRank, List<WishFree> datas) {
        if (fragment7 == null || datas != null || isRank) {
            fTransaction = getChildFragmentManager().beginTransaction();
            if (fragment7 != null) fTransaction.remove(fragment7);
            fragment7 = new FreeWishFragment7();
            Bundle bundle = new Bundle();
            bundle.putString("data", new Gson().toJson(datas));
            bundle.putBoolean("isRank", isRank);
            bundle.putBoolean("isEdit", isEdit);
            fragment7.setArguments(bundle);
            fTransaction.add(R.id.main_content2, fragment7, "fragment7").commit();
        }
        rainbowView.setVisibility(View.GONE);
        if (isEdit) {
            nextLayout.setVisibility(View.VISIBLE);
            preNextLayout.setVisibility(View.GONE);
            next.setText("保存");
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment8 !=null){
                        fTransaction = getChildFragmentManager().beginTransaction();
                        fTransaction.remove(fragment8).commit();
                        fragment8=null;
                    }
                    FreeWishFragment7 fragment7 = (FreeWishFragment7) getChildFragmentManager().findFragmentByTag("fragment7");
                    fragment7.saveGroupWish("0", dreamUsId, configInfoId);
                }
            });
        } else {
            nextLayout.setVisibility(View.GONE);
            preNextLayout.setVisibility(View.VISIBLE);
            preBtn.setText("上一步");
            saveBtn.setText("保存草稿");
            nextBtn.setText("提交");
            preBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeWishFragment7 fragment7 = (FreeWishFragment7) getChildFragmentManager().findFragmentByTag("fragment7");
                    // Only returns to page 6 when the child's checks pass; page 6 is reused
                    // because no data is passed.
                    if (fragment7.checkData())
                        toPage6(false, false, null);
                }
            });

            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FreeWishFragment7 fragment7 = (FreeWishFragment7) getChildFragmentManager().findFragmentByTag("fragment7");
                    fragment7.saveGroupWish("0", dreamUsId, configInfoId);
                }
            });

            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new IosDialog((FreeWishActivity) getActivity())
                            .setMessage("是否将该志愿存为草稿")
                            .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    FreeWishFragment7 fragment7 = (FreeWishFragment7) getChildFragmentManager().findFragmentByTag("fragment7");
                                    // Draft code for this page is "2004010".
                                    fragment7.saveGroupWish("2004010", dreamUsId, configInfoId);
                                }
                            }).setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            });
        }
        changeTab(fragment7);
    }

    /**
     * Summary page, the entry point when the fragment has arguments. It tells the activity
     * setRank(false) and relabels the three buttons so that each one opens a batch in edit mode.
     */
    public void toPage8() {
        if (fragment8 == null) {
            fragment8 = new FreeWishFragment8();
            fTransaction = getChildFragmentManager().beginTransaction();
            fTransaction.add(R.id.main_content2, fragment8, "fragment8").commit();
        }
        ((FreeWishActivity) getActivity()).setRank(false);
        rainbowView.setVisibility(View.GONE);
        nextLayout.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.VISIBLE);
        ((LinearLayout) saveBtn.getParent()).setVisibility(View.VISIBLE);
        changeTab(fragment8);
        preBtn.setText("修改零批次");
        saveBtn.setText("修改提前批次");
        nextBtn.setText("修改本科批次");

        // Left button: batch1 goes to page 5, middle button: batch2 to page 6, right button:
        // batch3 to page 7. Each handler copies yfbState, then removes fragment8 and nulls it
        // before opening the edit page; because the list it passes is non-null, that page is
        // always rebuilt.
        preBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeWishFragment8 fragment8 = (FreeWishFragment8) getChildFragmentManager().findFragmentByTag("fragment8");
                List<WishFree> datas = fragment8.batch1;
                yfbState = fragment8.yfbState;
                fTransaction = getChildFragmentManager().beginTransaction();
                // The qualified name reaches the field, since the local variable of the same name
                // shadows it.
                fTransaction.remove(FreeWishFragment.this.fragment8).commit();
                FreeWishFragment.this.fragment8 = null;
                toPage5(true, false, datas);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeWishFragment8 fragment8 = (FreeWishFragment8) getChildFragmentManager().findFragmentByTag("fragment8");
                List<WishFree> datas = fragment8.batch2;
                yfbState = fragment8.yfbState;
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(FreeWishFragment.this.fragment8).commit();
                FreeWishFragment.this.fragment8 = null;
                toPage6(true, false, datas);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeWishFragment8 fragment8 = (FreeWishFragment8) getChildFragmentManager().findFragmentByTag("fragment8");
                List<WishFree> datas = fragment8.batch3;
                yfbState = fragment8.yfbState;
                fTransaction = getChildFragmentManager().beginTransaction();
                fTransaction.remove(FreeWishFragment.this.fragment8).commit();
                FreeWishFragment.this.fragment8 = null;
                toPage7(true, false, datas);
            }
        });
    }

    /**
     * Sets nextBtn's background to the common button style; called only from page 4 in this class.
     */
    public void toCanAdd() {
        nextBtn.setBackgroundResource(R.drawable.button_common);
    }

    /**
     * None of these three rainbow resets is called in this class; they repeat onCreateView's init
     * and differ only in the first argument: college location, test location or 0.
     */
    public void toCollegeRainbow() {
        rainbowView.init(Constants.COLLEGE_LOCATION, false, (FragmentActivity) getActivity(), false);
    }

    public void toTestRainbow() {
        rainbowView.init(Constants.TEST_LOCATION, false, (FragmentActivity) getActivity(), false);
    }

    public void reloadRainbow() {
        rainbowView.init(0, false, (FragmentActivity) getActivity(), false);
    }

    /**
     * Lets the user change the rainbow; pages 2 and 2_1 turn it on and page 1 turns it off.
     */
    public void toChange() {
        rainbowView.canChange(true);
    }

    public void disableChange() {
        rainbowView.canChange(false);
    }


    /**
     * Starts a new transaction and stores it in fTransaction, which hideAllFragment then uses.
     * Every child is hidden and the target shown in one commit. Operations run in order, so
     * showing after hiding leaves the target visible even though it was hidden too.
     */
    private void changeTab(Fragment fragment) {
        fTransaction = getChildFragmentManager().beginTransaction();
        hideAllFragment();
        fTransaction.show(fragment);
        fTransaction.commit();
    }

    /**
     * Must run after changeTab has begun fTransaction. Null fields, meaning children that were
     * never added or were removed by back navigation, are skipped.
     */
    private void hideAllFragment() {
        if (fragment1 != null) fTransaction.hide(fragment1);
        if (fragment2 != null) fTransaction.hide(fragment2);
        if (fragment2_1 != null) fTransaction.hide(fragment2_1);
        if (fragment3 != null) fTransaction.hide(fragment3);
        if (fragment4 != null) fTransaction.hide(fragment4);
        if (fragment5 != null) fTransaction.hide(fragment5);
        if (fragment6 != null) fTransaction.hide(fragment6);
        if (fragment7 != null) fTransaction.hide(fragment7);
        if (fragment8 != null) fTransaction.hide(fragment8);
    }

    /**
     * Ids are null when the form starts without arguments; the setters replace the values that
     * later save clicks will send.
     */
    public Long getConfigInfoId() {
        return configInfoId;
    }

    public void setConfigInfoId(Long configInfoId) {
        this.configInfoId = configInfoId;
    }

    public Long getDreamUsId() {
        return dreamUsId;
    }

    public void setDreamUsId(Long dreamUsId) {
        this.dreamUsId = dreamUsId;
    }
}
