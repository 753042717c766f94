/*
 * Application activity that adds no members to BaseActivity.
 */
package ui;

import activity.BaseActivity;

public class AppActivity extends BaseActivity {
}
