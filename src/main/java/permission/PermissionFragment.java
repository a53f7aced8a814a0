/*
 * newInstance builds the page from plain fields. The page shows the title and description and
 * wires the button. While the page is required, a tap asks the host, cast to
 * PermissionRequestListener, to request permissionType; otherwise it calls
 * PermissionActivity.goToNextPage. setRequired changes the state later and relabels the button if
 * the view exists.
 */
package permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import draranor.screenonoff.doubletaptoscreenoff.R;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.PermissionActivity;

/**
 * One onboarding page: a permission's title and description, and a button that asks the activity
 * for the permission while it is required; once it is not, the button reads "Done" and moves on to
 * the next page.
 */
public class PermissionFragment extends Fragment {
    public String title, description;
    public int permissionType;
    public boolean required;
    public Button button;

    /**
     * The values are kept in fields of this instance rather than in the fragment's arguments
     * bundle.
     */
    public static PermissionFragment newInstance(String title, String description, int permissionType, boolean required) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.title = title;
        fragment.description = description;
        fragment.permissionType = permissionType;
        fragment.required = required;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission, container, false);
        ((TextView) view.findViewById(R.id.permission_title)).setText(title);
        ((TextView) view.findViewById(R.id.permission_description)).setText(description);
        button = view.findViewById(R.id.permission_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must implement PermissionRequestListener and be a
                // PermissionActivity, or these casts throw ClassCastException.
                if (required) {
                    ((PermissionRequestListener) getActivity()).onPermissionRequested(permissionType);
                } else {
                    ((PermissionActivity) getActivity()).goToNextPage();
                }
            }
        });
        // Labels the button for the starting state of required as soon as the view exists.
        showState();
        return view;
    }

    public void setRequired(boolean required) {
        this.required = required;
        showState();
    }

    public void showState() {
        // Before onCreateView the button is null, so setRequired only records the flag, and the
        // label catches up when the view is created.
        if (button != null) {
            button.setText(required ? "Allow" : "Done");
        }
    }
}
