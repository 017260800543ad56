/*
 * Runs a page-driven function package read from app storage. onCreate builds funDir from the
 * intent's "fun_id" and loads res.xml and interface.xml into AppState. It then reads Manifest.xml
 * and shows the manifest's entry layout as the first page of a PageStack. openPage parses later
 * pages on their first visit and re-selects them after that. Scripted functions run through the
 * shared FunctionContext, whose four inputs are re-bound from AppState before each run. A receiver
 * for page, note and activity actions is registered while the activity is in front and removed in
 * onPause.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.data.StaticVariable;

import java.io.InputStream;

import unnamed.AppState;
import unnamed.ContainerActionReceiver;
import unnamed.ContainerDialogListener;
import unnamed.ContainerDismissListener;
import unnamed.FileUtils;
import unnamed.FormData;
import unnamed.FunctionContext;
import unnamed.FunctionKeys;
import unnamed.KeyboardUtil;
import unnamed.LayoutParser;
import unnamed.PageStack;
import unnamed.PassInfo;
import unnamed.PassInfoParser;
import unnamed.ResourceParser;

public class ContainerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Stack of parsed pages shown inside the ViewAnimator. It is only created when the manifest
	 * parses, so onKeyDown, onResume and onSaveInstanceState rely on onCreate having reached its
	 * else branch.
	 */
	private PageStack pageNavigator;
	/**
	 * Root of the unpacked package: files dir + pkg_path string + fun_id. The layout, res and
	 * Manifest.xml paths are all built under it.
	 */
	private String funDir;
	/**
	 * Parsed Manifest.xml. findLayoutSrc maps a page id to its layout file name, and entry names
	 * the first page shown.
	 */
	private PassInfo manifest;
	private TextView titleView;
	private IntentFilter intentFilter;
	private String funId;

	/**
	 * Static entry point that lets classes holding this activity open a page by id and,
	 * optionally, run a function once the page is shown.
	 */
	public static void openPage(ContainerActivity act, String id, String func) {
		act.showPage(id, func);
	};

	private void showPage(String id, String func) {
		// A page already in the stack is re-selected rather than parsed again. Otherwise its
		// layout is read from funDir/layout/ under the file name the manifest gives for the id.
		if (!pageNavigator.hasPage(id)) {
			InputStream is;
			String path = funDir + "/layout/"
					+ manifest.findLayoutSrc(id);
			is = FileUtils.openInputStream(path);
			// If the layout file cannot be opened, nothing is pushed, and the title below comes
			// from whichever page is still current.
			if (is != null) {
				FormData page = LayoutParser.parseLayout(is);
				pageNavigator.switchToPage(page);
			}
		} else {
			pageNavigator.selectPage(id);
		}
		titleView.setText(pageNavigator.currentPage().title);
		// func is optional. The context is re-bound from AppState before it runs: tables[1] to
		// expressions, tables[2] to tables, tables[0] to params, plus itemCache. onResume and
		// onActivityResult repeat the same steps.
		if (func != null) {
			FunctionContext cf = AppState.getInstance().config;
			cf.expressions = AppState.getInstance().tables[1];
			cf.interfaces = AppState.getInstance().itemCache;
			cf.tables = AppState.getInstance().tables[2];
			cf.params = AppState.getInstance().tables[0];
			cf.execute(func);
		}
	}

	/**
	 * Built at field initialisation, so it already exists when onCreate calls listen().
	 */
	BroadcastReceiver receiver = new ContainerActionReceiver(this);
	/**
	 * Records whether the receiver is registered, so listen() registers only once. onPause and the
	 * failed-manifest path in onCreate reset it.
	 */
	private boolean listening;

	/** onCreate and onActivityResult register before onResume does: registered once, else every note shows twice. */
	private void listen() {
		if (!listening) {
			registerReceiver(receiver, intentFilter);
			listening = true;
		}
	}

	@Override
	public void onClick(View view) {
		// Tapping the container background hides any open soft keyboard.
		switch (view.getId()) {
		case R.id.container:
			KeyboardUtil.hideKeyboards();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_activity);
		this.findViewById(R.id.container).setOnClickListener(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction(FunctionKeys.gotoPageAction);
		intentFilter.addAction(FunctionKeys.showNoteAction);
		intentFilter.addAction(FunctionKeys.toActivityAction);
		intentFilter.addAction(FunctionKeys.hideNoteAction);
		intentFilter.addCategory(ContainerActivity.class.getName());
		listen();
		App.getInstance().setCurrentActivity(this);
		titleView = (TextView) findViewById(R.id.titleTxt);
		funId = getIntent().getStringExtra("fun_id");
		funDir = App.getInstance().getFilesDir().toString()
				+ App.getInstance().getResources()
						.getString(R.string.pkg_path) + funId;
		// The resource tables are kept globally in AppState. Indexes 0, 1 and 2 are later bound to
		// the context's params, expressions and tables.
		AppState.getInstance().tables = ResourceParser.parseResources(FileUtils.openInputStream(funDir
				+ "/res/res.xml"));
		AppState.getInstance().itemCache = ResourceParser.parseInterfaces(FileUtils.openInputStream(funDir
				+ "/res/interface.xml"));
		// Each activity creation puts a new FunctionContext into AppState, replacing the previous
		// one.
		AppState.getInstance().config = new FunctionContext();
		manifest = PassInfoParser.parse(FileUtils.openInputStream(funDir
				+ "/Manifest.xml"));
		// A manifest that fails to parse ends the activity at once. The receiver registered above
		// is removed first, and the flag is reset to match.
		if (manifest == null) {
			unregisterReceiver(receiver);
			listening = false;
			this.finish();
		} else {
			InputStream ins = FileUtils.openInputStream(funDir + "/layout/"
					+ manifest.findLayoutSrc(manifest.entry));
			pageNavigator = new PageStack((ViewAnimator) findViewById(R.id.viewContainer));
			// The stack is handed to AppState so that code outside this activity can reach it.
			AppState.getInstance().setState(pageNavigator);
			pageNavigator.clear();
			FormData container = LayoutParser.parseLayout(ins);
			pageNavigator.showPage(container);
			pageNavigator.switchToPage(container);
			titleView.setText(container.title);
			// On recreation, the fields saved under the entry page's subtitle are put into its
			// label. onResume then sees a non-null label and runs the page's hint function once.
			if (savedInstanceState != null) {
				pageNavigator.currentPage().label = savedInstanceState
						.getString(pageNavigator.currentPage().subtitle);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns to the previous page. When back() reports there is none, the activity
			// finishes. The key event counts as handled in both cases.
			if (!pageNavigator.back()) {
				this.finish();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	};

	public void dismissWait() {
		dismissDialogs();
	}

	@Override
	public void handleResult(SdkRes res) {
		if (res.refreshIndex) { // 通知首页做刷新
			StaticVariable.INDEX_REFRESH = true;
		}
		finish();
		super.handleResult(res);
	}

	/**
	 * Maps a dialog kind name to a dialog, and an unrecognised name shows nothing. "timeOutNote"
	 * passes only the message, with no title.
	 */
	public void dispatchDialog(String dialog, String message, String title) {
		if ("showDialogTwo".equals(dialog)) {
			this.showMessageDialog(title, message);
		} else if ("showWaitDialog".equals(dialog)) {
			this.showProgressDialog(title);
		} else if ("timeOutNote".equals(dialog)) {
			this.showConfirmDialog(null, message);
		} else if ("transferMonkey".equals(dialog)) {
			this.showContainerConfirmDialog(message, title);
		}
	}

	@Override
	public void onActivityResult(int resultCodeDelivered, int resultCode,
			Intent data) {
		super.onActivityResult(resultCodeDelivered, resultCode, data);
		switch (resultCodeDelivered) {
		// When resultCodeDelivered is 9999, the receiver is re-registered first. On RESULT_OK, the
		// returned extras are loaded into the page stack, and the function named under
		// parameterFunctionKey runs with a freshly bound context.
		case 9999:
			listen();
			if (resultCode == RESULT_OK) {
				Bundle result = data.getExtras();
				pageNavigator.loadResult(result);
				FunctionContext cf = AppState.getInstance().config;
				cf.expressions = AppState.getInstance().tables[1];
				cf.interfaces = AppState.getInstance().itemCache;
				cf.tables = AppState.getInstance().tables[2];
				cf.params = AppState.getInstance().tables[0];
				cf.execute(result.getString(FunctionKeys.parameterFunctionKey));
			}
			break;
		}
	}

	/**
	 * Two-button confirmation. The positive and negative listeners both receive this activity.
	 */
	private void showContainerConfirmDialog(String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(
				this.getResources().getString(R.string.sure),
				new ContainerDialogListener(this));
		builder.setNegativeButton(
				this.getResources().getString(R.string.cancel),
				new ContainerDismissListener(this));
		builder.create().show();

	}

	@Override
	public void onPause() {
		super.onPause();
		// The receiver is unregistered on every pause, and onResume registers it again through
		// listen().
		unregisterReceiver(receiver);
		listening = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		FunctionContext cf = AppState.getInstance().config;
		cf.expressions = AppState.getInstance().tables[1];
		cf.interfaces = AppState.getInstance().itemCache;
		cf.tables = AppState.getInstance().tables[2];
		cf.params = AppState.getInstance().tables[0];
		// A non-null value on the current page names a function that runs on every resume.
		if (pageNavigator.currentPage().value != null) {
			cf.executeById(pageNavigator.currentPage().value);
		}
		// Label acts as a one-shot flag. Clearing it keeps the hint function from running on later
		// resumes. A page without onRecover has nothing to run (as with onResume just above).
		if (pageNavigator.currentPage().label != null && pageNavigator.currentPage().hint != null) {
			cf.executeById(pageNavigator.currentPage().hint);
			pageNavigator.currentPage().label = null;
		}
		listen();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The current page's fields are stored under its subtitle as the key. onCreate reads them
		// back into the entry page's label.
		outState.putString(pageNavigator.currentPage().subtitle,
				pageNavigator.currentPage().serializeFields());
		super.onSaveInstanceState(outState);
	}
}
