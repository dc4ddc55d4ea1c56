// Stand-in for com.amazonaws.regions.Regions (AWS SDK for Android): only the region the app names.
package com.amazonaws.regions;

public enum Regions {
    US_WEST_2
}
