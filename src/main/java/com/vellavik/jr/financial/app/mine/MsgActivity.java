/*
 * Shows the user's message list with page-by-page loading and opens each message's target when it
 * is tapped. onCreate binds views, creates a MsgPresenter with the shared ApiClient, and sets up
 * an ArrayAdapter plus a footer row holding a progress bar and status text. The presenter is asked
 * for a first page at start and on reload from the loading status view, and for a further page
 * when the list is scrolled to its end. It reports back through showMessages, showLoading and
 * hideLoading. A tapped item's target string picks a native screen or, failing that, a web page.
 */
package com.vellavik.jr.financial.app.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.app.SettingActivity;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.ExtInfo;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.view.LoadingStatusView;

import java.util.List;

public class MsgActivity extends BaseActivity {

  @BindView(R.id.loading_status_view)
  LoadingStatusView loadingStatusView;

  @BindView(R.id.list_view)
  public ListView mListView;

  private ArrayAdapter<ExtInfo> adapter;

  private ProgressBar progressBar;

  private TextView loadingText;

  private MsgPresenter presenter;

  public static Intent createIntent(Context context) {
    return new Intent(context, MsgActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_msg);
    ButterKnife.bind(this);
    // presenter must exist before setLoadingView and before any listener below can call
    // loadMessages.
    presenter = new MsgPresenter(this, ApiClient.getInstance());
    presenter.setLoadingView(loadingStatusView);
    mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_listview));
    mListView.setDividerHeight(10);
    adapter = new ArrayAdapter<ExtInfo>(this, R.layout.item_msg) {

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        ExtInfo msgInfo = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
          viewHolder = new ViewHolder();
          convertView = LayoutInflater.from(MsgActivity.this).inflate(R.layout.item_msg, parent, false);
          viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
          viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
          convertView.setTag(viewHolder);
        } else {
          viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.timeText.setText(msgInfo.getCreatedTime());
        viewHolder.contentText.setText(msgInfo.getMessageContent());
        return convertView;
      }
    };
    View listFooterView = LayoutInflater.from(this).inflate(R.layout.view_bottom_load_more, mListView, false);
    progressBar = ButterKnife.findById(listFooterView, R.id.progress_bar);
    loadingText = ButterKnife.findById(listFooterView, R.id.loading_text);
    // The footer is added before setAdapter, so ListView wraps the adapter and counts the footer
    // as one extra row, both in totalItemCount and in item positions.
    mListView.addFooterView(listFooterView);
    mListView.setAdapter(adapter);

    presenter.loadMessages(true);

    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView absListView, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so with 2 messages it is 3. If the first visible row
        // is 0 and 3 rows are visible, lastItem is 3, which reaches the total and asks for the
        // next page. onScroll fires on every scroll step, so this call can repeat while the end
        // stays visible.
        if (totalItemCount > 2) { // 数目大于2才分页
          int lastItem = firstVisibleItem + visibleItemCount;
          if (lastItem >= totalItemCount) {
            presenter.loadMessages(false);
          }
        }
      }
    });

    loadingStatusView.setReLoadListener(new LoadingStatusView.OnReloadListener() {
      @Override
      public void onReload() {
        presenter.loadMessages(true);
      }
    });

    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A position equal to adapter.getCount() is the footer row, which has no item. Blank
        // target URLs do nothing.
        if (position !=adapter.getCount()&&!StringUtils.isBlank(adapter.getItem(position).getTargetUrl())){
          Intent intent = null;

          // Known native targets map either to a main-screen tab index from 0 to 3 or to a
          // dedicated screen. The message-list target returns without navigating because that
          // screen is already showing.
          switch (adapter.getItem(position).getTargetUrl()){
            case "native:KZWNewHomeViewController":
              intent = MainActivity.newIntent(MsgActivity.this, 0);
              break;
            case "native:KZWFinancicalManageViewController":
              intent = MainActivity.newIntent(MsgActivity.this, 1);
              break;
            case "native:KZWAcivityViewController":
              intent = MainActivity.newIntent(MsgActivity.this, 2);
              break;
            case "native:KZWMyPersonCenterViewController":
              intent = MainActivity.newIntent(MsgActivity.this, 3);
              break;
            case "native:KZWSettingViewController":
              intent = SettingActivity.createIntent(MsgActivity.this);
              break;
            case "native:KZWCalendarViewController":
              intent = RepaymentCalendarActivity.newIntent(MsgActivity.this);
              break;
            case "native:KZWMobileLoginViewController":
              intent = LoginActivity.getStartIntent((Context) MsgActivity.this);
              break;

            case "native:KZWMessageViewController":
              return;
          }
          // Any target not matched above leaves intent null and is opened as a URL in the web
          // view.
          if (intent != null)
            startActivity(intent);
          else
            startActivity(WebViewActivity.createUrlIntent(MsgActivity.this, adapter.getItem(position).getTargetUrl()));
        }
      }
    });


  }

  /**
   * Replaces the whole list each time, so a later page must arrive together with the earlier rows
   * to keep them. Null leaves the current rows untouched.
   */
  public void showMessages(List<ExtInfo> messages) {
    if (messages != null) {
      adapter.clear();
      adapter.addAll(messages);
    }
  }

  /**
   * Clears the footer text rather than hiding the footer, so the footer row stays in the list.
   */
  public void hideLoading() {
    progressBar.setVisibility(View.GONE);
    loadingText.setText("");
  }

  public void showLoading() {
    progressBar.setVisibility(View.VISIBLE);
    loadingText.setText("正在加载.....");
  }

  /**
   * Its private fields are still reachable from the adapter above because both are nested in
   * MsgActivity.
   */
  public class ViewHolder {
    private TextView contentText, timeText;
  }

}
