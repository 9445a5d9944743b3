/*
 * Abstract model for a displayable indicator. Subclasses supply its identity, type, numeric value,
 * ordering, favourite and alert behaviour, while this base keeps the raw graphic and value
 * representation strings. The graphic string is matched case-insensitively against
 * IndicatorRepresentationType names, and the match decides both a view object and an enum value.
 * The name is scanned for keywords to pick color resources. hasAlert combines the subclass's type,
 * id and parent id into one lookup through Alert.selectAlert.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.app.Activity;
import android.content.Context;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.IndicatorRepresentationType;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.view.ArcView;
import com.zenvemex.idcsalud_mananger_v2.view.IndicatorView;
import com.zenvemex.idcsalud_mananger_v2.view.NumberView;
import com.zenvemex.idcsalud_mananger_v2.view.PieView;
import com.zenvemex.idcsalud_mananger_v2.view.WatchView;

public abstract class Indicator {

    /**
     * Holds raw text matched without regard to case. It must be non-null before any
     * isRepresentedBy*, computeViewType or getGraphicRepresentation call, since each of them calls
     * equalsIgnoreCase on it.
     */
    protected String graphicRepresentation;
    protected String valueRepresentation;

    /**
     * Returns true when Alert.selectAlert finds any record for this indicator's type, id and
     * parent id; the Context is only passed through to that lookup.
     */
    public boolean hasAlert(Context context) {
        Alert alert = Alert.selectAlert(context, getIndicatorType(), getId(), getParentId());
        return (alert != null);
    }

    /**
     * Checks PIE, WATCH and ARC in that order, and any other text, including the NUMBER name, gets
     * a NumberView; so "arc" yields an ArcView and "gauge" a NumberView.
     */
    public IndicatorView computeViewType(){
        if(graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.PIE.toString()))
            return new PieView();
        else if(graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.WATCH.toString()))
            return new WatchView();
        else if(graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.ARC.toString()))
            return new ArcView();

        return new NumberView();
    }

    /**
     * Compares the subclass-supplied type string, ignoring case, with the TERRITORY name; the
     * hospital and group checks below do the same with CENTER and GROUP.
     */
    public boolean isFromRegion() {
        return getIndicatorType().equalsIgnoreCase(IndicatorType.TERRITORY.toString());
    }

    public boolean isFromHospital() {
        return getIndicatorType().equalsIgnoreCase(IndicatorType.CENTER.toString());
    }

    public boolean isFromGroup() {
        return getIndicatorType().equalsIgnoreCase(IndicatorType.GROUP.toString());
    }

    public boolean isRepresentedByWatch() {
        return graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.WATCH.toString());
    }

    public boolean isRepresentedByArc() {
        return graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.ARC.toString());
    }

    /**
     * Requires an exact name match, so an unrecognized string such as "gauge" returns false here
     * even though getGraphicRepresentation maps it to NUMBER.
     */
    public boolean isRepresentedByNumber() {
        return graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.NUMBER.toString());
    }

    public boolean isRepresentedByPie() {
        return graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.PIE.toString());
    }

    /**
     * Uses the same order and fallback as computeViewType, so the enum returned always corresponds
     * to the view built there.
     */
    public IndicatorRepresentationType getGraphicRepresentation() {
        if(graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.PIE.toString()))
            return IndicatorRepresentationType.PIE;
        else if(graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.WATCH.toString()))
            return IndicatorRepresentationType.WATCH;
        else if(graphicRepresentation.equalsIgnoreCase(IndicatorRepresentationType.ARC.toString()))
            return IndicatorRepresentationType.ARC;

        return IndicatorRepresentationType.NUMBER;
    }

    public void setGraphicRepresentation(String graphicRepresentation) {
        this.graphicRepresentation = graphicRepresentation;
    }

    public String getValueRepresentation() {
        return valueRepresentation;
    }

    /**
     * Lets a subclass resolve display text with resources; MiniIndicator, for one, falls back to a
     * string resource when the stored text is null.
     */
    public abstract String getValueRepresentation(Context context);

    public void setValueRepresentation(String valueRepresentation) {
        this.valueRepresentation = valueRepresentation;
    }

    public abstract String getId();

    public abstract String getName();

    public abstract String getIndicatorType();

    public abstract String getParentId();

    public abstract float getNumericValue();

    public abstract String getDescription();

    public abstract int getPosition();

    public abstract void setPosition(int position);

    public abstract boolean updatePositionValue(Context context);

    public abstract void sendUpdatePositionRequest(Context context, int newPosition);

    public abstract boolean isFavourite();

    public abstract void setFavourite(boolean favourite);

    public abstract void sendUpdateFavouriteRequest(Context context, UICallback callback);

    public abstract boolean isAlerted();

    public abstract void updateAlertedValue(Activity context, UICallback callback);

    public abstract boolean isAvailable();

    /**
     * Lowercases the name and returns mainPink on the first of the four keyword hits, otherwise
     * mainGreen; e.g. "Urgencias del día" contains "urgencia" and is pink. getName must be
     * non-null.
     */
    public int getGraphicColor() {

        if (getName().toLowerCase().contains("consulta"))
            return R.color.mainPink;

        if (getName().toLowerCase().contains("reingresos"))
            return R.color.mainPink;

        if (getName().toLowerCase().contains("agradecimientos"))
            return R.color.mainPink;

        if (getName().toLowerCase().contains("urgencia"))
            return R.color.mainPink;

        return R.color.mainGreen;
    }


    /**
     * Runs the same scan for the light shade, but the fourth keyword is "médicos" rather than
     * "urgencia". So a name containing only "urgencia" gets mainPink from the method above yet
     * mainGreenLight from this one.
     */
    public int getLightGraphicColor() {

        if (getName().toLowerCase().contains("consulta"))
            return R.color.mainPinkLight;

        if (getName().toLowerCase().contains("reingresos"))
            return R.color.mainPinkLight;

        if (getName().toLowerCase().contains("agradecimientos"))
            return R.color.mainPinkLight;

        if (getName().toLowerCase().contains("médicos"))
            return R.color.mainPinkLight;

        return R.color.mainGreenLight;
    }
}
