package bean.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages over android.app fragments for an androidx ViewPager. A page's fragment is added once
 * under the tag "android:switcher:<pager id>:<position>", detached when the pager drops the page
 * and attached again when it comes back.
 */
public class MyFragmentAdapter extends PagerAdapter {

    private FragmentManager mFragmentManager;
    private List<Fragment> mList;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentFragment;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        this.mFragmentManager = fm;
        this.mList = list;
    }

    public List<Fragment> getList() {
        return mList;
    }

    /**
     * The page the pager shows now, or null before the first page is set.
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = mList.get(position);
        String tag = "android:switcher:" + container.getId() + ":" + position;
        if (fragment.isDetached()) {
            mCurTransaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            // A fragment left under this tag by an earlier adapter gives way to this list's page.
            Fragment old = mFragmentManager.findFragmentByTag(tag);
            if (old != null && old != fragment) {
                mCurTransaction.remove(old);
            }
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mCurrentFragment = (Fragment) object;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }
}
