/*
 * init runs once views are bound: it sets the title and adapter, keeps the add button disabled,
 * and resolves the letter from Realm or, failing that, from the server through loadLetter.
 * showLetter is the one place that sets letter, copies its comments into the local list and
 * enables adding, so a tap on add or a row button needs the letter already set. After each
 * server-confirmed add or delete, the same callback changes both the local list for the screen and
 * the stored letter through a Realm transaction.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.UserFragment;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Comment;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.util.FeedHelper;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

/**
 * The comments of the letter letterId, oldest first, with a bar to add one. The letter is read
 * from Realm, where LetterFragment saves it before opening this screen (from the server when it
 * is not there). Each row offers Delete for a comment the user may delete and Report for the
 * others. Every change is also written to the stored letter, so feeds show the new count, and
 * sets RESULT_OK; LetterFragment reloads the letter on any result.
 */
@EActivity(R.layout.comment_activity)
public class CommentActivity extends BaseActivity {

    @ViewById
    ListView listView;

    @ViewById
    TextView noComment;

    @ViewById
    EditText commentEditText;

    @ViewById
    Button addButton;

    @Extra
    String letterId;

    /**
     * Helper taken from the application; every Realm read, save and transaction here goes through
     * it.
     */
    final FeedHelper helper = VelvaraApplication.getInstance().feedHelper();
    /**
     * The stored letter whose comments are shown; null until loaded.
     */
    Letter letter;
    /**
     * Local copy that the adapter reads; each callback keeps it in step with the stored letter's
     * list.
     */
    final List<Comment> comments = new ArrayList<>();
    CommentsAdapter adapter;

    @AfterViews
    void init() {
        setTitle(R.string.title_comments);
        adapter = new CommentsAdapter();
        listView.setAdapter(adapter);
        // Adding waits until the letter is known.
        addButton.setEnabled(false);

        // A stored copy is shown at once, with no network call.
        Letter stored = helper.getWithId(Letter.class, letterId);
        if (stored != null) {
            showLetter(stored);
        } else {
            loadLetter();
        }
    }

    private void loadLetter() {
        final ProgressDialog spinner = spinner(this, R.string.loading);
        spinner.show();
        // On success the letter is saved to Realm first and the saved object is shown, so later
        // transactions change the stored copy and not the object from the network.
        restClient.getLetterR(letterId, new RetrofitCallback<Letter>(spinner) {
            @Override
            public void success(Letter loaded, Response response) {
                dismissSpinner(spinner);
                showLetter(helper.saveToRealm(loaded, Letter.class));
            }
        });
    }

    void showLetter(Letter stored) {
        letter = stored;
        // Cleared before copying so a second call does not double the rows; a letter whose comment
        // list is null shows an empty list.
        comments.clear();
        if (letter.getComments() != null) {
            comments.addAll(letter.getComments());
        }
        refreshList();
        // Enabled only here, so a tap on add always finds letter set.
        addButton.setEnabled(true);
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
        noComment.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Click
    void addButton() {
        // Trimmed first, so input made only of spaces counts as empty and is rejected.
        final String content = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            commentEditText.setError(getString(R.string.error_field_required));
            return;
        }
        final ProgressDialog spinner = spinner(this, R.string.adding_comment);
        spinner.show();
        restClient.addCommentR(letterId, content, new RetrofitCallback<Comment>(spinner) {
            @Override
            public void success(final Comment comment, Response response) {
                dismissSpinner(spinner);
                commentEditText.setText("");
                hideSoftKeyboard();
                // Appended before refreshList so the adapter counts the new row, which the
                // selection then scrolls to; with three comments, the new one is the fourth and
                // the selection goes to index 3.
                comments.add(comment);
                refreshList();
                listView.setSelection(comments.size() - 1);
                helper.transact(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // A stored letter with no comment list gets an empty one before the
                        // append.
                        if (letter.getComments() == null) {
                            letter.setComments(new RealmList<Comment>());
                        }
                        letter.getComments().add(comment);
                        // The count is kept apart from the list and goes up by one per add.
                        letter.setCommentsCount(letter.getCommentsCount() + 1);
                    }
                });
                // Marks the screen as changed for the screen that opened it.
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * The row is removed once the server has deleted the comment.
     */
    void deleteComment(final Comment comment) {
        final ProgressDialog spinner = spinner(this, R.string.deleting_comment);
        spinner.show();
        // Nothing changes locally until the server confirms the delete.
        restClient.deleteComment(letterId, comment.get_id(), new RetrofitCallback<Response>(spinner) {
            @Override
            public void success(Response response, Response response2) {
                dismissSpinner(spinner);
                // List.remove(Object) uses equals, and the argument is the very object taken from
                // this list, so its row is the one removed.
                comments.remove(comment);
                refreshList();
                helper.transact(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmList<Comment> stored = letter.getComments();
                        if (stored != null) {
                            // Matches by id and removes only the first match.
                            for (int i = 0; i < stored.size(); i++) {
                                if (comment.get_id().equals(stored.get(i).get_id())) {
                                    stored.remove(i);
                                    break;
                                }
                            }
                        }
                        // Floored at zero: a count of 0 stays 0 instead of becoming -1.
                        letter.setCommentsCount(Math.max(0, letter.getCommentsCount() - 1));
                    }
                });
                Toast.makeText(CommentActivity.this, R.string.comment_deleted, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * Reports the comment with a fixed text; the list is left as it is.
     */
    void reportComment(Comment comment) {
        Map<String, String> options = new HashMap<>();
        options.put("comment_id", comment.get_id());
        options.put("report_content", "Inappropriate comment <default message from Android app>");
        // No spinner and no change to the local list or the stored letter; success only shows a
        // toast.
        restClient.reportComment(letterId, options, new RetrofitCallback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Toast.makeText(CommentActivity.this, R.string.reported_as_inappropriate, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rows of comment_row: the author (tap opens the profile), the time, the text and one button,
     * Delete or Report.
     */
    class CommentsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Comment getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when rows are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; every field and listener below is set again
            // so nothing from an earlier comment is left behind.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.comment_row, parent, false);
            SimpleDraweeView avatarIcon = (SimpleDraweeView) view.findViewById(R.id.avatarIcon);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView content = (TextView) view.findViewById(R.id.content);
            Button actionButton = (Button) view.findViewById(R.id.actionButton);

            final Comment comment = getItem(position);
            ShortUser author = comment.getAuthor();
            // A comment without an author gets a cleared image, no click listeners and a
            // placeholder name.
            if (author != null) {
                CustomImageLoader.displayImage(author.getAvatarUri(), avatarIcon, true);
                UserFragment.AvatarClickListener listener = new UserFragment.AvatarClickListener(CommentActivity.this, author.get_id());
                avatarIcon.setOnClickListener(listener);
                name.setOnClickListener(listener);
                name.setText(author.getName());
            } else {
                avatarIcon.setImageDrawable(null);
                avatarIcon.setOnClickListener(null);
                name.setOnClickListener(null);
                name.setText(R.string.someone);
            }
            // The createdAt value is passed as the argument of the n_ago format string.
            time.setText(getString(R.string.n_ago, comment.getCreatedAt()));
            content.setText(comment.getContent());

            actionButton.setText(comment.isDeletable() ? R.string.delete : R.string.report);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDeletable is read again at tap time and chooses between delete and report,
                    // in step with the label set above.
                    if (comment.isDeletable()) {
                        deleteComment(comment);
                    } else {
                        reportComment(comment);
                    }
                }
            });
            return view;
        }
    }
}
