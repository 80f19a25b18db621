package com.syrero.bamboodata.models;

/**
 * The welcome checklist of a new hire: which items to show and which are done. The repository sets
 * the fields; screens read them through the is-getters. Nothing sets the pay schedule and holidays
 * item's visibility, so that item shows for every new hire.
 */
public class TalriNorData {
    public boolean profileListItemVisible;
    public boolean profileItemComplete;
    public boolean personalInfoListItemVisible;
    public boolean personalInfoItemComplete;
    public boolean coworkerListItemVisible;
    public boolean coworkerItemComplete;
    public boolean payAndHolidaysListItemVisible = true;
    public boolean payAndHolidaysItemComplete;
    public boolean timeOffNotificationsListItemVisible;
    public boolean timeOffNotificationsItemComplete;

    public boolean isProfileListItemVisible() { return profileListItemVisible; }
    public boolean isProfileItemComplete() { return profileItemComplete; }
    public boolean isPersonalInfoListItemVisible() { return personalInfoListItemVisible; }
    public boolean isPersonalInfoItemComplete() { return personalInfoItemComplete; }
    public boolean isCoworkerListItemVisible() { return coworkerListItemVisible; }
    public boolean isCoworkerItemComplete() { return coworkerItemComplete; }
    public boolean isPayAndHolidaysListItemVisible() { return payAndHolidaysListItemVisible; }
    public boolean isPayAndHolidaysItemComplete() { return payAndHolidaysItemComplete; }
    public boolean isTimeOffNotificationsListItemVisible() { return timeOffNotificationsListItemVisible; }
    public boolean isTimeOffNotificationsItemComplete() { return timeOffNotificationsItemComplete; }
}
