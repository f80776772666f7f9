/*
 * Builds the advanced search screen as one flat list of title rows and checkable items for race,
 * hair colour and tattoo. Each item starts checked if searchData's stored advanced parameters
 * already contain its id. In embedded mode, set by the "embedded" argument, the OK button is
 * hidden and a video-only header may be added. Otherwise a select-all header and an OK handler are
 * added. saveAdvancedParams turns the checked items back into the nested map on searchData, and
 * completeSearch saves before handing over to the base search.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.model.PropertyType;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.Property;

public class SearchParamsAdvancedFragment
		extends BaseSearchFragment
{

	public enum ItemType
	{
		TITLE, ITEM
	}

	private ArrayList<AdvancedItem> items;
	private SearchParamsAdvancedAdapter itemsAdapter;
	CheckBox selectAllCheckBox;
	/**
	 * Set when the arguments contain the key at all, whatever its value.
	 */
	boolean embedded;

	@Override
	public void onAttach( final Context activity )
	{
		super.onAttach( activity );
		if( getArguments() != null && getArguments().containsKey( "embedded" ) )
		{
			embedded = true;
		}
	}

	@Override
	public View onCreateView(
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState )
	{
		return inflater.inflate( LayoutResources.fragment_search_params_advanced, container, false );
	}

	@Override
	public void onViewCreated( final View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		List<Property> props;
		boolean selected;
		items = new ArrayList<AdvancedItem>();

		// The iteration order of valuesMap's keys decides the order of the sections.
		for( final PropertyType propertyType : PropertyHelper.valuesMap.keySet() )
		{
			if( isSupportedType( propertyType ) )
			{
				final String title = getString( PropertyHelper.getPropertyTitleResId( propertyType ) );
				// Title rows have an empty id and a null type; saving and the select-all count
				// both skip them.
				items.add( new AdvancedItem( this, ItemType.TITLE, title, "", null, false ) );
				props = PropertyHelper.valuesMap.get( propertyType );

				for( final Property item : props )
				{
					selected = isParamSelected( propertyType, item.getId() );
					items.add( new AdvancedItem( this, ItemType.ITEM, item.getTitle(), item.getId(), propertyType, selected ) );
				}
			}
		}

		RecyclerView list = (RecyclerView)view.findViewById( ViewIds.search_params_advances_list );

		// Nested scrolling is turned off in both modes.
		ViewCompat.setNestedScrollingEnabled( list, false );
		list.setLayoutManager( new LinearLayoutManager( getActivity() ) );

		itemsAdapter = createAdapter();
		list.setAdapter( itemsAdapter );

		View okButton = view.findViewById( ViewIds.ok_button );

		if( embedded )
		{
			ViewCompat.setNestedScrollingEnabled( list, false );
			okButton.setVisibility( View.GONE );
			// The video header needs both the feature flag and existing search data.
			if( getResources().getBoolean( BoolRes.video_send_feature_is_enabled ) && searchData != null )
			{
				itemsAdapter.addHeaderView( createVideoSection() );
			}
		}
		else
		{
			itemsAdapter.addHeaderView( createSelectAllView() );
			okButton.setOnClickListener( new AdvancedSearchClickListener( this ) );
		}

		// With no stored advanced parameters, every item is unchecked and an empty map is written
		// back.
		if( searchData != null && (searchData.getAdvancedParams() == null || searchData.getAdvancedParams().size() == 0) )
		{
			setAllSelected( false );
			saveAdvancedParams();
		}

		if( !embedded )
		{
			// selectAllCheckBox exists only in standalone mode, so the update is limited to that
			// mode.
			updateSelectAllState();
		}
	}

	protected SearchParamsAdvancedAdapter createAdapter()
	{
		return new SearchParamsAdvancedAdapter( this, items );
	}

	private boolean isParamSelected( PropertyType type, final String id )
	{
		// Missing or empty stored parameters mean that nothing is selected.
		if( searchData == null || searchData.getAdvancedParams() == null || !(searchData.getAdvancedParams().size() > 0) )
		{
			return false;
		}
		final Map<String, Map<String, String>> data = searchData.getAdvancedParams();
		for( Map.Entry<String, Map<String, String>> entry : data.entrySet() )
		{
			// Keys match by substring, so any stored key that contains the type's key counts.
			if( entry.getKey().contains( type.getKey() ) )
			{
				for( Map.Entry<String, String> item : entry.getValue().entrySet() )
				{
					// Matching is done on the stored value, the item id; the index keys are
					// ignored.
					if( id.equals( item.getValue() ) )
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	final void saveAdvancedParams()
	{
		// The map is shaped as property key to (running index as a string to item id). Example:
		// checked race items A and C and tattoo item T give {raceKey: {"0": A, "1": C}, tattooKey:
		// {"0": T}}.
		Map<String, Map<String, String>> data = new HashMap<String, Map<String, String>>();
		Map<String, String> buffer;
		// each property type keeps its own running index
		int poll = 0;
		int color = 0;
		int tatto = 0;
		for( AdvancedItem item : items )
		{
			if( item.itemType != ItemType.TITLE && item.checked )
			{
				if( !data.containsKey( item.propertyType.getKey() ) )
				{
					data.put( item.propertyType.getKey(), new HashMap<String, String>() );
				}
				buffer = data.get( item.propertyType.getKey() );
				switch( item.propertyType )
				{
					case ABOUT_RACE:
						buffer.put( String.valueOf( poll ), item.id );
						poll++;
						break;
					case ABOUT_HAIR_COLOR:
						buffer.put( String.valueOf( color ), item.id );
						color++;
						break;
					case ABOUT_TATTOO:
						buffer.put( String.valueOf( tatto ), item.id );
						tatto++;
						break;
				}
			}
		}
		// Types with no checked items get no entry; searchData must be non-null at this point.
		searchData.setAdvancedParams( data );

	}

	private boolean isSupportedType( PropertyType propertyType )
	{
		return PropertyType.ABOUT_RACE.equals( propertyType )
				|| PropertyType.ABOUT_HAIR_COLOR.equals( propertyType )
				|| PropertyType.ABOUT_TATTOO.equals( propertyType );
	}

	private View createSelectAllView()
	{
		View view = LayoutInflater
				.from( getActivity() )
				.inflate( LayoutResources.list_item_advanced_search_item, null );
		selectAllCheckBox = (CheckBox)view.findViewById( ViewIds.advanced_criterias_item_checkbox );
		selectAllCheckBox.setOnClickListener( new AdvancedSearchCheckListener( this ) );

		TextView textView = (TextView)view.findViewById( ViewIds.advanced_criterias_item_text );
		textView.setTypeface( null, Typeface.BOLD );
		textView.setText( getString( StringIds.check_all ) );

		return view;
	}

	private View createVideoSection()
	{
		View section = LayoutInflater
				.from( getActivity() )
				.inflate( LayoutResources.with_video_section_advanced, null );
		CheckBox checkBox = (CheckBox)section.findViewById( ViewIds.search_with_video_checkbox );
		// The checkbox starts from searchData, and the listener gets the checkbox so it can read
		// its state.
		checkBox.setCheckedImmediately( searchData.isOnlyWithVideo() );
		checkBox.setOnClickListener( new OnlyWithVideoListener( this, checkBox ) );
		return section;
	}


	final void updateSelectAllState()
	{
		int count = 0;

		for( AdvancedItem item : items )
		{
			// Only unchecked ITEM rows are counted, so the title rows never affect select-all.
			// Example: one unchecked item gives a count of 1 and clears select-all.
			if( item.itemType == ItemType.ITEM && !item.checked )
			{
				count++;
			}
		}

		if( count == 0 )
		{
			selectAllCheckBox.setCheckedImmediately( true );
		}
		else
		{
			selectAllCheckBox.setCheckedImmediately( false );
		}
	}

	void setAllSelected( boolean isSelected )
	{
		for( AdvancedItem item : items )
		{
			// Title rows are set too; saveAdvancedParams and updateSelectAllState skip them.
			item.checked = isSelected;
		}
		itemsAdapter.notifyDataSetChanged();
	}

	@Override
	public void completeSearch()
	{
		saveAdvancedParams();
		super.completeSearch();
	}
}
