package com.velvara.velvara.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.MultiSelectorPenpalAdapter;
import com.velvara.velvara.adapter.UserAvatarAdapter;
import com.velvara.velvara.event.ClickEvent;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

/**
 * Picks the pen pals a letter goes to. Tapping a pen pal in the grid selects it and puts its avatar
 * in the row above; tapping an avatar there unselects it again. Only premium users may pick more
 * than one. Done returns the picked ids, joined by commas, under USER_LIST.
 */
@EActivity(R.layout.multi_user_selector_activity)
public class MultiUserSelectorActivity extends BaseActivity {

    public static final String USER_LIST = "USER_LIST";

    private static final int SPAN_COUNT = 3;

    @ViewById
    Toolbar toolbar;
    @ViewById
    EditText searchField;
    @ViewById
    RecyclerView selectedList;
    @ViewById
    RecyclerView penpalList;

    private MultiSelectorPenpalAdapter penpalAdapter;
    private UserAvatarAdapter avatarAdapter;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.choose_penpals);

        // The pen pal adapter loads the pen pal list itself.
        penpalAdapter = new MultiSelectorPenpalAdapter.Builder().context(this).build();
        penpalList.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        penpalList.setAdapter(penpalAdapter);

        avatarAdapter = new UserAvatarAdapter.Builder().context(this).build();
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(avatarAdapter);
    }

    /**
     * A pen pal was selected or unselected in the grid. A second pick of a non-premium user is
     * refused by the avatar adapter, which answers with a ShortUserToggle.
     */
    @Subscribe
    public void penpalClicked(ClickEvent.ShortUser event) {
        if (Boolean.TRUE.equals(event.selected)) {
            avatarAdapter.addItem(event.user);
        } else {
            avatarAdapter.removeItem(event.user);
        }
    }

    /**
     * An avatar was removed from the row, or refused: the pen pal is unselected in the grid too.
     */
    @Subscribe
    public void avatarToggled(ClickEvent.ShortUserToggle event) {
        if (event.user == null) {
            return;
        }
        // The grid changes only pen pals it shows, so the filter is cleared first.
        if (searchField.getText().length() > 0) {
            searchField.setText("");
        }
        penpalAdapter.toggleSelection(event.user);
    }

    @TextChange
    void searchFieldTextChanged(TextView textView) {
        penpalAdapter.filter(textView.getText().toString());
    }

    @Click
    void doneButton() {
        List<String> ids = penpalAdapter.getSelection();
        if (ids.isEmpty()) {
            Snackbar.make(penpalList, R.string.no_penpal_selected, Snackbar.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(USER_LIST, TextUtils.join(",", ids));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
