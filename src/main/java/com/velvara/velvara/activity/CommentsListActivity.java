/*
 * Shows the comments of one letter, loaded by letterId, and lets the user add, delete and report
 * comments through restClient. init sets up spacer views and the adapter, then getLetter's
 * callback fills the adapter and enables the add button. addButton validates the text field before
 * posting, and deleteComment and reportComment work on adapter positions. Leaving through back
 * returns the adapter's current comments as the "comments" extra.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.velvara.velvara.adapter.CommentListViewAdapter;
import com.velvara.velvara.model.Comment;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara.view.DINNextLTProRegularTextView;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

public class CommentsListActivity extends BaseActivity {

    /**
     * Starts with null comments and gets the server's list in init's callback. onBackPressed reads
     * its list to build the result.
     */
    private CommentListViewAdapter adapter;

    ListView listView;

    Button addButton;

    @NotEmpty(messageResId = R.string.error_field_required, sequence = 1)
    EditText commentEditText;

    LinearLayout loadLayout;

    RelativeLayout addCommentLayout;

    DINNextLTProRegularTextView noComment;

    String letterId;

    /**
     * When true, the list jumps to the last row after loading. When false, the text field cannot
     * take focus from touch until loading finishes.
     */
    boolean add;

    /**
     * When true, an invisible footer spacer is added. When false, the whole add-comment bar is
     * hidden instead.
     */
    boolean needAddBar = true;


    View oldView;


    void backButton() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Before getLetter succeeds the adapter may hold no list. In that case no result is set,
        // and the caller gets the default canceled result.
        if (adapter.getComments() != null) {
            Intent i = new Intent();
            i.putParcelableArrayListExtra("comments", adapter.getComments());
            setResult(RESULT_OK, i);
        }
        super.onBackPressed();
    }

    void addButton() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // Validation already requires text, and this check also guards the toString call
                // below.
                if (commentEditText.getText() != null) {
                    final ProgressDialog progressDialog = spinner(R.string.adding_comment);
                    progressDialog.show();
                    commentEditText.clearFocus();
                    restClient.addComment(letterId, commentEditText.getText().toString(), new RetrofitCallback<Comment>(progressDialog) {
                        @Override
                        public void success(Comment comment, Response response) {
                            // The posted comment is added locally from the server's reply, so the
                            // whole letter is not reloaded.
                            adapter.addComments(comment);
                            adapter.notifyDataSetChanged();
                            commentEditText.setText("");
                            hideSoftKeyboard();
                            if (noComment.getVisibility() == View.VISIBLE) noComment.setVisibility(View.GONE);
                            // Scrolls to the top of the list after posting. Position 0 is the
                            // invisible header spacer.
                            listView.setSelection(0);
                            if (oldView != null) oldView = null;
                            dismissSpinner(progressDialog);
                            tracker.send(new HitBuilders.EventBuilder().setCategory("Task").setAction("Letter Commented").build());
                        }
                    });
                }

            }
        });

    }

    void init() {
        // An invisible spacer is added as a header. A second one is added as a footer only when
        // the add bar is shown, leaving blank room at both ends of the list.
        View view = getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);
        view.setVisibility(View.INVISIBLE);
        listView.addHeaderView(view);
        if (needAddBar) {
            view = getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);
            view.setVisibility(View.INVISIBLE);
            listView.addFooterView(view);
        } else {
            addCommentLayout.setVisibility(View.GONE);
        }

        // Adding stays disabled until getLetter succeeds, so a comment cannot be posted before the
        // existing ones are shown.
        addButton.setClickable(false);
        setDefaultTypeface(commentEditText);

        if (!add) {
            commentEditText.setFocusableInTouchMode(false);
        }

        adapter = new CommentListViewAdapter(this, null);
        listView.setAdapter(adapter);
        restClient.getLetter(letterId, new RetrofitCallback<Letter>() {
            @Override
            public void success(Letter letter, Response response) {
                loadLayout.setVisibility(View.GONE);
                // The empty label follows the letter's comment count, not the size of the returned
                // list.
                if (letter.getCommentsCount() == 0) {
                    noComment.setVisibility(View.VISIBLE);
                } else {
                    noComment.setVisibility(View.GONE);
                }
                adapter.setComments(letter.getComments());
                adapter.notifyDataSetChanged();
                if (add) {
                    listView.setSelection(adapter.getCount() - 1);
                } else {
                    commentEditText.setFocusableInTouchMode(true);
                }
                addButton.setClickable(true);
            }

        });

    }

    /**
     * position is an adapter index. It picks the comment, and after the server confirms, that same
     * index is removed, so the list is unchanged if the request fails.
     */
    public void deleteComment(final int position) {
        final Comment comment = adapter.getItem(position);
        restClient.deleteComment(letterId, comment.get_id(), new RetrofitCallback<Response>() {

            @Override
            public void success(Response response, Response response2) {
                adapter.removeItems(position);
                adapter.notifyDataSetChanged();
                // Shows the empty label again once the last comment has been removed.
                if (adapter.getComments().size() == 0) noComment.setVisibility(View.VISIBLE);
                Toast.makeText(CommentsListActivity.this, getString(R.string.comment_deleted), Toast.LENGTH_SHORT).show();
                tracker.send(new HitBuilders.EventBuilder().setCategory("Task").setAction("Letter Comment Deleted").build());
            }
        });
    }

    public void reportComment(int position) {
        // The report sends the comment id and a fixed report text. Nothing changes locally.
        Map<String, String> options = new HashMap<String, String>();
        Comment comment = adapter.getItem(position);
        options.put("comment_id", comment.get_id());
        options.put("report_content", "Inappropriate comment <default message from Android app>");
        restClient.reportComment(letterId, options, new RetrofitCallback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Toast.makeText(CommentsListActivity.this, getString(R.string.reported_as_inappropriate), Toast.LENGTH_SHORT).show();
                tracker.send(new HitBuilders.EventBuilder().setCategory("Task").setAction("Letter Comment Report").build());
            }
        });
    }
}
