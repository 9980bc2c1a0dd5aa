/*
 * Holds one stamp record that Gson fills from JSON, Realm stores with _id as primary key, and
 * Parceler copies across Parcels through its getters and setters. Every public getter and setter
 * goes through a realmGet$/realmSet$ pair that reads or writes the field on a plain instance;
 * Realm's proxy subclass overrides these so a managed object uses the database instead. Static
 * helpers turn a stamp into styled text: the detail description and a meta line go through
 * Html.fromHtml with a SimpleLinkTagHandler that is first given the link to attach. sendStamp
 * posts this stamp's _id to a list of recipients through the app's REST client and relays the
 * result to a SuccessFailCallback. equals, hashCode, toString and the Parcel code all cover the
 * same 28 fields, so a new field has to be added to each of them.
 */
package com.velvara.velvara.object;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.util.DateFormats;
import com.velvara.velvara.util.SimpleLinkTagHandler;
import com.velvara.velvara.util.SuccessFailCallback;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_StampRealmProxy;
import io.realm.com_velvara_velvara_object_StampRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.parceler.Parcel;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * analyze and implementations let Parceler's bean converter also handle Realm's proxy class, so a
 * managed Stamp is parcelled through the same getters and setters.
 */
@RealmClass
@Parcel(analyze = Stamp.class, implementations = com_velvara_velvara_object_StampRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Stamp
implements RealmModel, com_velvara_velvara_object_StampRealmProxyInterface
{
	/**
	 * isPremium compares category against this exact value, case-sensitively.
	 */
	private static final String PREMIUM_CATEGORY = "2nd";

	public @PrimaryKey String _id;
	public boolean enabled;
	/**
	 * Gson fills this from the JSON key default, which cannot be a Java field name.
	 */
	@SerializedName("default")
	public boolean isDefault;
	public boolean purchasable;
	public String appUrl;
	public String category;
	public String circulationDate;
	public String geoOrigin;
	public String name;
	public String webUrl;
	public String apiUri;
	public String shareCopy;
	public String shortStampUri;
	public String twitterShare;
	public String uri;
	public String viewCount;
	public String selectionCount;
	public String clicks;
	public String engagements;
	public String bookName;
	public String detailDescription;
	public String largeImageUrl;
	public String mediumImageUrl;
	public String smallImageUrl;
	public String thumbImageUrl;
	public String audioUrl;
	public String bookId;
	/**
	 * Nested object that Sponsor's own Parcel converter, equals and hashCode handle.
	 */
	public Sponsor sponsor;

	public boolean isPremium()
	{
		// A null category counts as not premium instead of throwing.
		return (getCategory() != null) && getCategory().equals(PREMIUM_CATEGORY);
	}

    @NonNull
	public static String getParamString(String urlCategory, int page)
	{
		// ?var1=value1&var2=value2&var3=value3
		String temp = Pattern.quote("?");
		// Keeps only the query string after the first question mark of urlCategory and puts a page
		// parameter in front: "stamps?cat=4&sort=new" with page 2 gives "?page=2&cat=4&sort=new",
		// and a URL with no question mark gives "?page=2&". The question mark is quoted because
		// split takes a regex, where a bare ? is a quantifier. Text after a second ? is dropped,
		// and urlCategory must be non-null.
		return "?page=" + page + "&" + (urlCategory.split(temp).length > 1 ? urlCategory.split(temp)[1] : "");
	}

	public static CharSequence getDetailDescriptionHTML(Stamp stamp, SimpleLinkTagHandler tagHandler)
	{
		// Bold tags are renamed so Html.fromHtml does not apply its own bold style; it passes tags
		// it does not know, such as velvara-b, to the tag handler. detailDescription must be
		// non-null.
		String adjusted = stamp.getDetailDescription().replace("<b>", "<velvara-b>").replace("</b>", "</velvara-b>");
		// The handler gets the app link if set, else the web link, else null; TextUtils.isEmpty
		// treats an empty string the same as null here.
		tagHandler.link(!TextUtils.isEmpty(stamp.getAppUrl()) ? stamp.getAppUrl() :
				(!TextUtils.isEmpty(stamp.getWebUrl()) ? stamp.getWebUrl() : null));
		return Html.fromHtml(String.format("<html><body>%s</body></html>", adjusted), null, tagHandler);
	}

	public void sendStamp(List<String> target, final SuccessFailCallback<Response, RetrofitError> callback)
	{
		// An empty target list sends no request and never invokes the callback, so a caller must
		// not wait on it in that case.
		if (target.size() > 0)
		{
			// Sends the current user's id value, the recipients and this stamp's _id; Retrofit
			// runs the request asynchronously and later calls one of the two methods below.
			VelvaraApplication.getInstance().getRestClient().sendStamp(UserSession.getUserIdKeyValue().getValue(), target, get_id(), new ResponseCallback()
			{
				// Maps Retrofit's success and failure onto the SuccessFailCallback's success and
				// fail pair without changing the values.
				@Override
				public void success(Response response)
				{
					callback.success(response);
				}

				@Override
				public void failure(RetrofitError error)
				{
					callback.fail(error);
				}
			});
		}
	}

	public static CharSequence getMetaInfo(Stamp stamp, Resources res, SimpleLinkTagHandler tagHandler, boolean appUser)
	{
		String formatDate = null;
		try
		{
			// Turns a date-only string into the US display format; a string that DATE_ONLY cannot
			// parse is shown as stored.
			Date circulationDate = DateFormats.DATE_ONLY.parse(stamp.getCirculationDate());
			formatDate = DateFormats.US_DATE.format(circulationDate);
		}
		catch (ParseException e)
		{
			formatDate = stamp.getCirculationDate();
		}
		String sponsorSection = "";
		if (stamp.getSponsor() != null)
		{
			// The sponsor link prefers appUrl and falls back to webUrl; only null is checked here,
			// so an empty appUrl is still chosen. A null tagHandler skips linking, but the text is
			// still built.
			if (tagHandler != null)
				if (stamp.getSponsor().getAppUrl() != null)
					tagHandler.link(stamp.getSponsor().getAppUrl());
				else
					tagHandler.link(stamp.getSponsor().getWebUrl());
			// The sponsor name fills its own string resource, and the result becomes one argument
			// of the meta line.
			sponsorSection = res.getString(R.string.stamp_meta_sponsor, stamp.getSponsor().getName());
		}
		else
		{
			// Without a sponsor the handler is still called, with null as its link target.
			if (tagHandler != null)
				tagHandler.link(null);
		}
		// Seven arguments fill R.string.stamp_meta in this order; view count and engagements
		// become "-" when appUser is false.
		return Html.fromHtml(res.getString(R.string.stamp_meta,
				stamp.getGeoOrigin(),
				formatDate,
				stamp.getBookName(),
				sponsorSection,
				stamp.getCategory(),
				appUser ? stamp.getViewCount() : "-",
				appUser ? stamp.getEngagements() : "-"), null, tagHandler);
	}

	/**
	 * Lets a subclass decline equality; equals checks it on the other object so the relation stays
	 * symmetric.
	 */
	protected boolean canEqual(Object other)
	{ return other instanceof Stamp; }

	@Override
	public boolean equals(Object o)
	{
		// Compares all 28 fields through their getters, so a Realm-managed stamp is compared by
		// the values its accessors return; the nested Sponsor uses its own equals.
		if (o == this) return true;
		if (!(o instanceof Stamp)) return false;
		Stamp other = (Stamp) o;
		if (!other.canEqual(this)) return false;
		final Object this$_id = this.get_id();
		final Object other$_id = other.get_id();
		if (this$_id == null ? other$_id != null : !this$_id.equals(other$_id)) return false;
		if (this.isEnabled() != other.isEnabled()) return false;
		if (this.isDefault() != other.isDefault()) return false;
		if (this.isPurchasable() != other.isPurchasable()) return false;
		final Object this$name = this.getName();
		final Object other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
		final Object this$appUrl = this.getAppUrl();
		final Object other$appUrl = other.getAppUrl();
		if (this$appUrl == null ? other$appUrl != null : !this$appUrl.equals(other$appUrl)) return false;
		final Object this$webUrl = this.getWebUrl();
		final Object other$webUrl = other.getWebUrl();
		if (this$webUrl == null ? other$webUrl != null : !this$webUrl.equals(other$webUrl)) return false;
		final Object this$circulationDate = this.getCirculationDate();
		final Object other$circulationDate = other.getCirculationDate();
		if (this$circulationDate == null ? other$circulationDate != null : !this$circulationDate.equals(other$circulationDate))
			return false;
		final Object this$category = this.getCategory();
		final Object other$category = other.getCategory();
		if (this$category == null ? other$category != null : !this$category.equals(other$category)) return false;
		final Object this$geoOrigin = this.getGeoOrigin();
		final Object other$geoOrigin = other.getGeoOrigin();
		if (this$geoOrigin == null ? other$geoOrigin != null : !this$geoOrigin.equals(other$geoOrigin)) return false;
		final Object this$shareCopy = this.getShareCopy();
		final Object other$shareCopy = other.getShareCopy();
		if (this$shareCopy == null ? other$shareCopy != null : !this$shareCopy.equals(other$shareCopy)) return false;
		final Object this$twitterShare = this.getTwitterShare();
		final Object other$twitterShare = other.getTwitterShare();
		if (this$twitterShare == null ? other$twitterShare != null : !this$twitterShare.equals(other$twitterShare))
			return false;
		final Object this$uri = this.getUri();
		final Object other$uri = other.getUri();
		if (this$uri == null ? other$uri != null : !this$uri.equals(other$uri)) return false;
		final Object this$apiUri = this.getApiUri();
		final Object other$apiUri = other.getApiUri();
		if (this$apiUri == null ? other$apiUri != null : !this$apiUri.equals(other$apiUri)) return false;
		final Object this$shortStampUri = this.getShortStampUri();
		final Object other$shortStampUri = other.getShortStampUri();
		if (this$shortStampUri == null ? other$shortStampUri != null : !this$shortStampUri.equals(other$shortStampUri))
			return false;
		final Object this$viewCount = this.getViewCount();
		final Object other$viewCount = other.getViewCount();
		if (this$viewCount == null ? other$viewCount != null : !this$viewCount.equals(other$viewCount)) return false;
		final Object this$selectionCount = this.getSelectionCount();
		final Object other$selectionCount = other.getSelectionCount();
		if (this$selectionCount == null ? other$selectionCount != null : !this$selectionCount.equals(other$selectionCount))
			return false;
		final Object this$clicks = this.getClicks();
		final Object other$clicks = other.getClicks();
		if (this$clicks == null ? other$clicks != null : !this$clicks.equals(other$clicks)) return false;
		final Object this$engagements = this.getEngagements();
		final Object other$engagements = other.getEngagements();
		if (this$engagements == null ? other$engagements != null : !this$engagements.equals(other$engagements))
			return false;
		final Object this$bookName = this.getBookName();
		final Object other$bookName = other.getBookName();
		if (this$bookName == null ? other$bookName != null : !this$bookName.equals(other$bookName)) return false;
		final Object this$detailDescription = this.getDetailDescription();
		final Object other$detailDescription = other.getDetailDescription();
		if (this$detailDescription == null ? other$detailDescription != null : !this$detailDescription.equals(other$detailDescription))
			return false;
		final Object this$largeImageUrl = this.getLargeImageUrl();
		final Object other$largeImageUrl = other.getLargeImageUrl();
		if (this$largeImageUrl == null ? other$largeImageUrl != null : !this$largeImageUrl.equals(other$largeImageUrl))
			return false;
		final Object this$mediumImageUrl = this.getMediumImageUrl();
		final Object other$mediumImageUrl = other.getMediumImageUrl();
		if (this$mediumImageUrl == null ? other$mediumImageUrl != null : !this$mediumImageUrl.equals(other$mediumImageUrl))
			return false;
		final Object this$smallImageUrl = this.getSmallImageUrl();
		final Object other$smallImageUrl = other.getSmallImageUrl();
		if (this$smallImageUrl == null ? other$smallImageUrl != null : !this$smallImageUrl.equals(other$smallImageUrl))
			return false;
		final Object this$thumbImageUrl = this.getThumbImageUrl();
		final Object other$thumbImageUrl = other.getThumbImageUrl();
		if (this$thumbImageUrl == null ? other$thumbImageUrl != null : !this$thumbImageUrl.equals(other$thumbImageUrl))
			return false;
		final Object this$audioUrl = this.getAudioUrl();
		final Object other$audioUrl = other.getAudioUrl();
		if (this$audioUrl == null ? other$audioUrl != null : !this$audioUrl.equals(other$audioUrl)) return false;
		final Object this$bookId = this.getBookId();
		final Object other$bookId = other.getBookId();
		if (this$bookId == null ? other$bookId != null : !this$bookId.equals(other$bookId)) return false;
		final Object this$sponsor = this.getSponsor();
		final Object other$sponsor = other.getSponsor();
		if (this$sponsor == null ? other$sponsor != null : !this$sponsor.equals(other$sponsor)) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Combines the same fields equals compares, so equal stamps hash equally. Each step is
		// result*59 plus the field's part: its hash, 43 for null, 79 for true or 97 for false. A
		// null _id gives 1*59+43 = 102, then enabled true gives 102*59+79 = 6097. The int
		// arithmetic wraps on overflow.
		final int PRIME = 59;
		int result = 1;
		final Object $_id = this.get_id();
		result = result * PRIME + ($_id == null ? 43 : $_id.hashCode());
		result = result * PRIME + (this.isEnabled() ? 79 : 97);
		result = result * PRIME + (this.isDefault() ? 79 : 97);
		result = result * PRIME + (this.isPurchasable() ? 79 : 97);
		final Object $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		final Object $appUrl = this.getAppUrl();
		result = result * PRIME + ($appUrl == null ? 43 : $appUrl.hashCode());
		final Object $webUrl = this.getWebUrl();
		result = result * PRIME + ($webUrl == null ? 43 : $webUrl.hashCode());
		final Object $circulationDate = this.getCirculationDate();
		result = result * PRIME + ($circulationDate == null ? 43 : $circulationDate.hashCode());
		final Object $category = this.getCategory();
		result = result * PRIME + ($category == null ? 43 : $category.hashCode());
		final Object $geoOrigin = this.getGeoOrigin();
		result = result * PRIME + ($geoOrigin == null ? 43 : $geoOrigin.hashCode());
		final Object $shareCopy = this.getShareCopy();
		result = result * PRIME + ($shareCopy == null ? 43 : $shareCopy.hashCode());
		final Object $twitterShare = this.getTwitterShare();
		result = result * PRIME + ($twitterShare == null ? 43 : $twitterShare.hashCode());
		final Object $uri = this.getUri();
		result = result * PRIME + ($uri == null ? 43 : $uri.hashCode());
		final Object $apiUri = this.getApiUri();
		result = result * PRIME + ($apiUri == null ? 43 : $apiUri.hashCode());
		final Object $shortStampUri = this.getShortStampUri();
		result = result * PRIME + ($shortStampUri == null ? 43 : $shortStampUri.hashCode());
		final Object $viewCount = this.getViewCount();
		result = result * PRIME + ($viewCount == null ? 43 : $viewCount.hashCode());
		final Object $selectionCount = this.getSelectionCount();
		result = result * PRIME + ($selectionCount == null ? 43 : $selectionCount.hashCode());
		final Object $clicks = this.getClicks();
		result = result * PRIME + ($clicks == null ? 43 : $clicks.hashCode());
		final Object $engagements = this.getEngagements();
		result = result * PRIME + ($engagements == null ? 43 : $engagements.hashCode());
		final Object $bookName = this.getBookName();
		result = result * PRIME + ($bookName == null ? 43 : $bookName.hashCode());
		final Object $detailDescription = this.getDetailDescription();
		result = result * PRIME + ($detailDescription == null ? 43 : $detailDescription.hashCode());
		final Object $largeImageUrl = this.getLargeImageUrl();
		result = result * PRIME + ($largeImageUrl == null ? 43 : $largeImageUrl.hashCode());
		final Object $mediumImageUrl = this.getMediumImageUrl();
		result = result * PRIME + ($mediumImageUrl == null ? 43 : $mediumImageUrl.hashCode());
		final Object $smallImageUrl = this.getSmallImageUrl();
		result = result * PRIME + ($smallImageUrl == null ? 43 : $smallImageUrl.hashCode());
		final Object $thumbImageUrl = this.getThumbImageUrl();
		result = result * PRIME + ($thumbImageUrl == null ? 43 : $thumbImageUrl.hashCode());
		final Object $audioUrl = this.getAudioUrl();
		result = result * PRIME + ($audioUrl == null ? 43 : $audioUrl.hashCode());
		final Object $bookId = this.getBookId();
		result = result * PRIME + ($bookId == null ? 43 : $bookId.hashCode());
		final Object $sponsor = this.getSponsor();
		result = result * PRIME + ($sponsor == null ? 43 : $sponsor.hashCode());
		return result;
	}

	/**
	 * A Realm proxy subclass gets its object context injected here when constructed; for a plain
	 * Stamp the check is false and nothing happens.
	 */
	public Stamp()
	{
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Setters write through realmSet$ rather than the field, so on a managed proxy the value goes
	 * wherever the proxy's override sends it.
	 */
	public void setApiUri(String apiUri)
	{
		realmSet$apiUri(apiUri);
	}

	public void setAppUrl(String appUrl)
	{
		realmSet$appUrl(appUrl);
	}

	public void setAudioUrl(String audioUrl)
	{
		realmSet$audioUrl(audioUrl);
	}

	public void setBookId(String bookId)
	{
		realmSet$bookId(bookId);
	}

	public void setBookName(String bookName)
	{
		realmSet$bookName(bookName);
	}

	public void setCategory(String category)
	{
		realmSet$category(category);
	}

	public void setCirculationDate(String circulationDate)
	{
		realmSet$circulationDate(circulationDate);
	}

	public void setClicks(String clicks)
	{
		realmSet$clicks(clicks);
	}

	/**
	 * Named setDefault because default is a Java keyword; it sets the isDefault field.
	 */
	public void setDefault(boolean isDefault)
	{
		realmSet$isDefault(isDefault);
	}

	public void setDetailDescription(String detailDescription)
	{
		realmSet$detailDescription(detailDescription);
	}

	public void setEnabled(boolean enabled)
	{
		realmSet$enabled(enabled);
	}

	public void setEngagements(String engagements)
	{
		realmSet$engagements(engagements);
	}

	public void setGeoOrigin(String geoOrigin)
	{
		realmSet$geoOrigin(geoOrigin);
	}

	public void setLargeImageUrl(String largeImageUrl)
	{
		realmSet$largeImageUrl(largeImageUrl);
	}

	public void setMediumImageUrl(String mediumImageUrl)
	{
		realmSet$mediumImageUrl(mediumImageUrl);
	}

	public void setName(String name)
	{
		realmSet$name(name);
	}

	public void setPurchasable(boolean purchasable)
	{
		realmSet$purchasable(purchasable);
	}

	public void setSelectionCount(String selectionCount)
	{
		realmSet$selectionCount(selectionCount);
	}

	public void setShareCopy(String shareCopy)
	{
		realmSet$shareCopy(shareCopy);
	}

	public void setShortStampUri(String shortStampUri)
	{
		realmSet$shortStampUri(shortStampUri);
	}

	public void setSmallImageUrl(String smallImageUrl)
	{
		realmSet$smallImageUrl(smallImageUrl);
	}

	public void setSponsor(Sponsor sponsor)
	{
		realmSet$sponsor(sponsor);
	}

	public void setThumbImageUrl(String thumbImageUrl)
	{
		realmSet$thumbImageUrl(thumbImageUrl);
	}

	public void setTwitterShare(String twitterShare)
	{
		realmSet$twitterShare(twitterShare);
	}

	public void setUri(String uri)
	{
		realmSet$uri(uri);
	}

	public void setViewCount(String viewCount)
	{
		realmSet$viewCount(viewCount);
	}

	public void setWebUrl(String webUrl)
	{
		realmSet$webUrl(webUrl);
	}

	public void set_id(String _id)
	{
		realmSet$_id(_id);
	}

	/**
	 * Lists all fields through their getters; the sponsor part uses Sponsor's own toString.
	 */
	@Override
	public String toString()
	{ return "Stamp(_id=" + this.get_id() + ", enabled=" + this.isEnabled() + ", isDefault=" + this.isDefault() + ", purchasable=" + this.isPurchasable() + ", name=" + this.getName() + ", appUrl=" + this.getAppUrl() + ", webUrl=" + this.getWebUrl() + ", circulationDate=" + this.getCirculationDate() + ", category=" + this.getCategory() + ", geoOrigin=" + this.getGeoOrigin() + ", shareCopy=" + this.getShareCopy() + ", twitterShare=" + this.getTwitterShare() + ", uri=" + this.getUri() + ", apiUri=" + this.getApiUri() + ", shortStampUri=" + this.getShortStampUri() + ", viewCount=" + this.getViewCount() + ", selectionCount=" + this.getSelectionCount() + ", clicks=" + this.getClicks() + ", engagements=" + this.getEngagements() + ", bookName=" + this.getBookName() + ", detailDescription=" + this.getDetailDescription() + ", largeImageUrl=" + this.getLargeImageUrl() + ", mediumImageUrl=" + this.getMediumImageUrl() + ", smallImageUrl=" + this.getSmallImageUrl() + ", thumbImageUrl=" + this.getThumbImageUrl() + ", audioUrl=" + this.getAudioUrl() + ", bookId=" + this.getBookId() + ", sponsor=" + this.getSponsor() + ")"; }

	/**
	 * Getters read through realmGet$ so a managed proxy's override, not the plain field, supplies
	 * the value.
	 */
	public String get_id()
	{
		return realmGet$_id();
	}

	public boolean isEnabled()
	{
		return realmGet$enabled();
	}

	public boolean isDefault()
	{
		return realmGet$isDefault();
	}

	public boolean isPurchasable()
	{
		return realmGet$purchasable();
	}

	public String getAppUrl()
	{
		return realmGet$appUrl();
	}

	public String getCategory()
	{
		return realmGet$category();
	}

	public String getCirculationDate()
	{
		return realmGet$circulationDate();
	}

	public String getGeoOrigin()
	{
		return realmGet$geoOrigin();
	}

	public String getName()
	{
		return realmGet$name();
	}

	public String getWebUrl()
	{
		return realmGet$webUrl();
	}

	public String getApiUri()
	{
		return realmGet$apiUri();
	}

	public String getShareCopy()
	{
		return realmGet$shareCopy();
	}

	public String getShortStampUri()
	{
		return realmGet$shortStampUri();
	}

	public String getTwitterShare()
	{
		return realmGet$twitterShare();
	}

	public String getUri()
	{
		return realmGet$uri();
	}

	public String getViewCount()
	{
		return realmGet$viewCount();
	}

	public String getBookName()
	{
		return realmGet$bookName();
	}

	public String getClicks()
	{
		return realmGet$clicks();
	}

	public String getDetailDescription()
	{
		return realmGet$detailDescription();
	}

	public String getEngagements()
	{
		return realmGet$engagements();
	}

	public String getSelectionCount()
	{
		return realmGet$selectionCount();
	}

	public String getAudioUrl()
	{
		return realmGet$audioUrl();
	}

	public String getBookId()
	{
		return realmGet$bookId();
	}

	public String getLargeImageUrl()
	{
		return realmGet$largeImageUrl();
	}

	public String getMediumImageUrl()
	{
		return realmGet$mediumImageUrl();
	}

	public String getSmallImageUrl()
	{
		return realmGet$smallImageUrl();
	}

	public String getThumbImageUrl()
	{
		return realmGet$thumbImageUrl();
	}

	public Sponsor getSponsor()
	{
		return realmGet$sponsor();
	}

	/**
	 * On a plain Stamp these accessors touch only the fields; Realm's proxy overrides them, so the
	 * public getters and setters call them rather than the fields.
	 */
	@Override
	public String realmGet$_id()
	{
		return _id;
	}

	@Override
	public String realmGet$apiUri()
	{
		return apiUri;
	}

	@Override
	public String realmGet$appUrl()
	{
		return appUrl;
	}

	@Override
	public String realmGet$audioUrl()
	{
		return audioUrl;
	}

	@Override
	public String realmGet$bookId()
	{
		return bookId;
	}

	@Override
	public String realmGet$bookName()
	{
		return bookName;
	}

	@Override
	public String realmGet$category()
	{
		return category;
	}

	@Override
	public String realmGet$circulationDate()
	{
		return circulationDate;
	}

	@Override
	public String realmGet$clicks()
	{
		return clicks;
	}

	@Override
	public String realmGet$detailDescription()
	{
		return detailDescription;
	}

	@Override
	public boolean realmGet$enabled()
	{
		return enabled;
	}

	@Override
	public String realmGet$engagements()
	{
		return engagements;
	}

	@Override
	public String realmGet$geoOrigin()
	{
		return geoOrigin;
	}

	@Override
	public boolean realmGet$isDefault()
	{
		return isDefault;
	}

	@Override
	public String realmGet$largeImageUrl()
	{
		return largeImageUrl;
	}

	@Override
	public String realmGet$mediumImageUrl()
	{
		return mediumImageUrl;
	}

	@Override
	public String realmGet$name()
	{
		return name;
	}

	@Override
	public boolean realmGet$purchasable()
	{
		return purchasable;
	}

	@Override
	public String realmGet$selectionCount()
	{
		return selectionCount;
	}

	@Override
	public String realmGet$shareCopy()
	{
		return shareCopy;
	}

	@Override
	public String realmGet$shortStampUri()
	{
		return shortStampUri;
	}

	@Override
	public String realmGet$smallImageUrl()
	{
		return smallImageUrl;
	}

	@Override
	public Sponsor realmGet$sponsor()
	{
		return sponsor;
	}

	@Override
	public String realmGet$thumbImageUrl()
	{
		return thumbImageUrl;
	}

	@Override
	public String realmGet$twitterShare()
	{
		return twitterShare;
	}

	@Override
	public String realmGet$uri()
	{
		return uri;
	}

	@Override
	public String realmGet$viewCount()
	{
		return viewCount;
	}

	@Override
	public String realmGet$webUrl()
	{
		return webUrl;
	}

	/**
	 * Plain field writes; a managed object's proxy replaces them, and Realm allows writes to a
	 * managed object only inside a write transaction.
	 */
	@Override
	public void realmSet$_id(String value)
	{
		_id = value;
	}

	@Override
	public void realmSet$apiUri(String value)
	{
		apiUri = value;
	}

	@Override
	public void realmSet$appUrl(String value)
	{
		appUrl = value;
	}

	@Override
	public void realmSet$audioUrl(String value)
	{
		audioUrl = value;
	}

	@Override
	public void realmSet$bookId(String value)
	{
		bookId = value;
	}

	@Override
	public void realmSet$bookName(String value)
	{
		bookName = value;
	}

	@Override
	public void realmSet$category(String value)
	{
		category = value;
	}

	@Override
	public void realmSet$circulationDate(String value)
	{
		circulationDate = value;
	}

	@Override
	public void realmSet$clicks(String value)
	{
		clicks = value;
	}

	@Override
	public void realmSet$detailDescription(String value)
	{
		detailDescription = value;
	}

	@Override
	public void realmSet$enabled(boolean value)
	{
		enabled = value;
	}

	@Override
	public void realmSet$engagements(String value)
	{
		engagements = value;
	}

	@Override
	public void realmSet$geoOrigin(String value)
	{
		geoOrigin = value;
	}

	/**
	 * Stores the flag that Gson reads from the JSON key default.
	 */
	@Override
	public void realmSet$isDefault(boolean value)
	{
		isDefault = value;
	}

	@Override
	public void realmSet$largeImageUrl(String value)
	{
		largeImageUrl = value;
	}

	@Override
	public void realmSet$mediumImageUrl(String value)
	{
		mediumImageUrl = value;
	}

	@Override
	public void realmSet$name(String value)
	{
		name = value;
	}

	@Override
	public void realmSet$purchasable(boolean value)
	{
		purchasable = value;
	}

	@Override
	public void realmSet$selectionCount(String value)
	{
		selectionCount = value;
	}

	@Override
	public void realmSet$shareCopy(String value)
	{
		shareCopy = value;
	}

	@Override
	public void realmSet$shortStampUri(String value)
	{
		shortStampUri = value;
	}

	@Override
	public void realmSet$smallImageUrl(String value)
	{
		smallImageUrl = value;
	}

	/**
	 * The one field that holds another object rather than a String or boolean; equals, hashCode
	 * and the Parcel code delegate to Sponsor for it.
	 */
	@Override
	public void realmSet$sponsor(Sponsor value)
	{
		sponsor = value;
	}

	@Override
	public void realmSet$thumbImageUrl(String value)
	{
		thumbImageUrl = value;
	}

	@Override
	public void realmSet$twitterShare(String value)
	{
		twitterShare = value;
	}

	@Override
	public void realmSet$uri(String value)
	{
		uri = value;
	}

	@Override
	public void realmSet$viewCount(String value)
	{
		viewCount = value;
	}

	/**
	 * Each field has one realmGet$ and one realmSet$ here, and the public getter and setter of the
	 * same name go through them.
	 */
	@Override
	public void realmSet$webUrl(String value)
	{
		webUrl = value;
	}
}
