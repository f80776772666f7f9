/*
 * Shows the user's activity notifications in a RecyclerView and lets the user switch between a
 * plain NORMAL mode and a MARK mode for choosing several entries, whose positions are kept in
 * checkedIndexes. The items list is filled from the notifications manager and passed, together
 * with checkedIndexes, to the adapter factory, so lists refilled in place and followed by
 * refreshAdapter redraw the screen. Listeners for notifications, network actions and winks are
 * added in onStart or onResume and removed in the matching onStop or onPause. The mode and the
 * checked positions are saved in the instance-state bundle and replayed when the fragment is
 * recreated. On destroy, every loaded notification is marked read through the manager for its
 * type.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.adapter.NotificationAdapter;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.util.DataListener;

import java.util.ArrayList;
import java.util.List;

import tn.phoenix.api.actions.ProfileAction;

public class ActivitiesListFragment
		extends AppFragment
{

	/**
	 * The mode is saved as the constant's ordinal, so reordering these constants changes how
	 * previously saved bundles are read back.
	 */
	public enum State
	{
		NORMAL, MARK
	}

	protected RecyclerView recyclerView;

	protected FrameLayout emptyViewContainer;

	protected NotificationAdapter adapter;

	protected BaseActivity activity;

	/**
	 * loadNotifications sets this to the same object as items, and commitViewedItems walks it on
	 * destroy; it stays null if the view was never created.
	 */
	protected List<NotificationData> notifications;

	/**
	 * The same list object goes to the adapter factory and into the saved state, so it is changed
	 * in place and never replaced.
	 */
	protected ArrayList<Integer> checkedIndexes = new ArrayList<Integer>();

	private State state = State.NORMAL;

	/**
	 * reloadItems and onEvent clear and refill this list rather than assigning a new one, so the
	 * object handed to the adapter stays current.
	 */
	protected List<NotificationData> items = new ArrayList<NotificationData>();

	protected DataListener<List<NotificationData>> notificationsListener =
			new NotificationDataListener( this );

	DataListener<List<Visitor>> visitorsListener = new ActivitiesRefreshListener( this );

	private DataListener<List<Wink>> winksListener = new ActivitiesDataListener( this );

	private Runnable refreshRunnable = new ActivitiesRefreshRunnable( this );

	protected AdapterView.OnItemLongClickListener onItemLongClickListener =
			new ActivitiesItemLongClickListener( this );

	protected AdapterView.OnItemClickListener onItemClickListener =
			new ActivitiesItemClickListener( this );

	/**
	 * A refresh queued by onServerAction runs this long after the first successful action, so
	 * other actions in that window add no extra refresh.
	 */
	private final int postDelayMs = 200;

	/**
	 * True once a delayed refresh is posted; onStop resets it so the next start can queue again.
	 */
	boolean actionPending = false;

	private RecyclerView.AdapterDataObserver adapterDataObserver =
			new ActivitiesDataObserver( this );

	@Override
	public void onAttach( Context context )
	{
		super.onAttach( context );
		// The host must be a BaseActivity; startMarkMode uses it to open the selection action
		// mode.
		this.activity = (BaseActivity)context;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View root = inflater.inflate( getLayoutResId(), container, false );
		return root;
	}

	@Override
	public void onViewCreated( final View view, @Nullable Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		emptyViewContainer = (FrameLayout)getView().findViewById( ViewIds.empty_view_container );
		emptyViewContainer.addView( createEmptyView() );
		initRecyclerView();
		// restoreState replays clicks on the adapter, so it has to run after initRecyclerView has
		// created that adapter.
		restoreState( savedInstanceState );
	}

	protected int getLayoutResId()
	{
		return LayoutResources.fragment_activities_list;
	}

	protected void initRecyclerView()
	{
		recyclerView = (RecyclerView)getView().findViewById( android.R.id.list );
		recyclerView.setLayoutManager( new LinearLayoutManager( getActivity() ) );
		notifications = loadNotifications();
		adapter = createAdapter();
		// The observer is registered before the adapter is attached and before the first refresh,
		// so it sees every later change.
		adapter.registerAdapterDataObserver( adapterDataObserver );
		recyclerView.setAdapter( adapter );
		adapter.setOnItemClickListener( onItemClickListener );
		adapter.setOnItemLongClickListener( onItemLongClickListener );

		refreshAdapter();
	}

	protected View createEmptyView()
	{
		LayoutInflater inflater =
				(LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		return inflater.inflate( LayoutResources.activities_empty_view, null );
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		// Stored as the ordinal; restoreState maps it back through State.values().
		outState.putInt( "current_state", state.ordinal() );
		outState.putIntegerArrayList( "checked_items_indexes", checkedIndexes );
		super.onSaveInstanceState( outState );
	}

	protected List<NotificationData> loadNotifications()
	{
		reloadItems();
		return items;
	}

	public void setState( final State state )
	{
		this.state = state;

		// Without a view the adapter may not exist yet, so only the field is updated.
		if( getView() != null )
		{
			adapter.setState( state );
			refreshAdapter();
		}
	}

	protected NotificationAdapter createAdapter()
	{
		return getDatingApplication().getAdapterFactory().createActivitiesAdapter( items, checkedIndexes );
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshAdapter();

		getDatingApplication().getWinksManager().addListener( winksListener );
	}

	@Override
	public void onPause()
	{
		super.onPause();

		getDatingApplication().getWinksManager().removeListener( winksListener );
	}

	@Override
	public void onStart()
	{
		super.onStart();
		getDatingApplication().getNotificationsManager().addListener( notificationsListener );
		// Pairs with the unregister in onStop, so network results reach this fragment only between
		// start and stop.
		getDatingApplication().getNetworkManager().register( this );
		getDatingApplication().getTrackingManager().trackPageView( GATracking.Pages.ACTIVITIES_ALL );
	}

	@Override
	public void onStop()
	{
		super.onStop();
		getDatingApplication().getNotificationsManager().removeListener( notificationsListener );
		getDatingApplication().getNetworkManager().unregister( this );
		// Clearing the flag lets a pending refresh be queued again after a restart.
		actionPending = false;
		getView().removeCallbacks( null );
	}

	protected void reloadItems()
	{
		items.clear();
		items.addAll( getDatingApplication().getNotificationsManager().getAllNotifications() );
	}

	public void onServerAction( final ProfileAction action )
	{
		// Only successful actions on someone else's profile cause a refresh. Example: three such
		// actions within 200 ms post one runnable, because the second and third find actionPending
		// already true.
		if( action.isSuccess() && !action.isOwnProfileRequest() )
		{
			// only one delayed refresh is queued at a time
			if( !actionPending )
			{
				getView().postDelayed( refreshRunnable, postDelayMs );
				actionPending = true;
			}
		}
	}

	public void refreshAdapter()
	{
		if( getView() != null )
		{
			adapter.notifyDataSetChanged();
		}
	}

	private void restoreState( final Bundle bundle )
	{
		if( bundle == null )
		{
			return;
		}

		if( bundle.containsKey( "current_state" ) )
		{
			final int stateIndex = bundle.getInt( "current_state" );
			// Example: a saved value of 1 restores MARK.
			state = State.values()[stateIndex];
		}

		if( bundle.containsKey( "checked_items_indexes" ) )
		{
			final List<Integer> indexes =
					bundle.getIntegerArrayList( "checked_items_indexes" );

			// The first saved position starts mark mode, which also checks it, and the rest are
			// replayed as item clicks. Example: saved [2, 5, 7] gives startMarkMode(2) and then
			// clicks on 5 and 7.
			if( state == State.MARK && indexes.size() > 0 )
			{
				startMarkMode( indexes.get( 0 ) );
				indexes.remove( 0 );
				for( final int index : indexes )
				{
					adapter.performItemClick( null, index, 0 );
				}
			}
		}
	}

	public void onEvent( SearchStartedEvent event )
	{
		// Refills the same list object in place, then redraws.
		items.clear();
		items.addAll( getDatingApplication().getNotificationsManager().getAllNotifications() );
		refreshAdapter();
	}

	public State getState()
	{
		// Reads the mode from the adapter, not from the state field; setState updates both.
		return adapter.getState();
	}

	protected void startMarkMode( final int position )
	{
		// Does nothing if the adapter is already in MARK, so a second long press keeps the current
		// selection.
		if( getState() == State.NORMAL )
		{
			// The mode has to be MARK before toggleChecked runs, because toggleChecked ignores
			// positions outside MARK.
			setState( State.MARK );
			clearChecked();
			refreshAdapter();

			toggleChecked( position );
			activity.startSupportActionMode( new ActivitiesActionModeCallback( this ) );
		}
	}

	protected int toAdapterPosition( int position )
	{
		return position;
	}

	protected void openNotification( NotificationData data )
	{
		// Each known type is marked read in its own manager. Any other type only has its local
		// unread flag cleared below.
		switch( data.getType() )
		{
			case VISITOR:
				getDatingApplication().getVisitorsManager().markAsRead( data );
				break;
			case WINK:
				Wink wink = (Wink)data.getData();
				getDatingApplication().getWinksManager().markAsRead( wink );
				break;
			case ASK_FOR_PHOTO:
			case ASK_FOR_PHOTO_UPLOADED:
				AskForActivity askForPhoto = (AskForActivity)data.getData();
				getDatingApplication().getAskForPhotoManager().markAsRead( askForPhoto );
		}

		data.setIsUnread( false );
	}

	public void toggleChecked( final int position )
	{
		// Outside MARK, or before the view and adapter exist, the call changes nothing.
		if( getView() != null && adapter != null && getState() == State.MARK )
		{
			if( checkedIndexes.contains( position ) )
			{
				// The cast makes remove drop the value rather than the element at that index.
				// Example: with [1, 4], toggling 1 leaves [4], while remove(1) by index would have
				// dropped 4.
				checkedIndexes.remove( (Integer)position );
			}
			else
			{
				checkedIndexes.add( position );
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Read state is committed before the base class tears the fragment down.
		commitViewedItems();
		super.onDestroy();
	}

	private void commitViewedItems()
	{
		if( notifications != null )
		{
			// The notifications are sorted by type, and each manager then gets one batch call,
			// even when its list is empty.
			List<Wink> winks = new ArrayList<Wink>();
			List<Visitor> visitors = new ArrayList<Visitor>();
			List<AskForActivity> askForPhoto = new ArrayList<AskForActivity>();

			for( NotificationData item : notifications )
			{
				switch( item.getType() )
				{
					case VISITOR:
						visitors.add( (Visitor)item.getData() );
						break;
					case WINK:
						winks.add( (Wink)item.getData() );
						break;
					case ASK_FOR_PHOTO:
					case ASK_FOR_PHOTO_UPLOADED:
						askForPhoto.add( (AskForActivity)item.getData() );
				}
			}

			getDatingApplication().getWinksManager().markAllAsRead( winks );
			getDatingApplication().getVisitorsManager().markAllAsRead( visitors );
			getDatingApplication().getAskForPhotoManager().markAllAsRead( askForPhoto );
		}
	}

	public void clearChecked()
	{
		checkedIndexes.clear();

		// Redraws only when the list exists, so the call is harmless before the view is created.
		if( getView() != null && recyclerView != null )
		{
			refreshAdapter();
		}
	}

	public List<Integer> getCheckedIndexes()
	{
		// Returns the live list, so callers see later toggles and can change the selection.
		return checkedIndexes;
	}

	/**
	 * INVISIBLE keeps the layout space of the hidden view, so the two views can swap without a
	 * relayout.
	 */
	protected void showEmptyView()
	{
		emptyViewContainer.setVisibility( View.VISIBLE );
		recyclerView.setVisibility( View.INVISIBLE );
	}

	protected void showList()
	{
		emptyViewContainer.setVisibility( View.INVISIBLE );
		recyclerView.setVisibility( View.VISIBLE );
	}


}
