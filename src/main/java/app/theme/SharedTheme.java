/*
 * Immutable value grouping seven int fields, with equality, hashing and a text form that each
 * cover all seven fields in constructor order.
 */
package app.theme;

public final class SharedTheme {
   public final int textColor;
   public final int backgroundColor;
   public final int primaryColor;
   public final int appIconColor;
   public final int navigationBarColor;
   /**
    * lastUpdatedTS has no getter but still takes part in equals and hashCode, so two themes with
    * identical colors and different lastUpdatedTS are unequal.
    */
   public final int lastUpdatedTS;
   public final int accentColor;

   /**
    * Arguments are stored as given, with no range check. The parameter order here is the order
    * that equals, hashCode and toString follow.
    */
   public SharedTheme(int textColor, int backgroundColor, int primaryColor, int appIconColor, int navigationBarColor, int lastUpdatedTS, int accentColor) {
      super();
      this.textColor = textColor;
      this.backgroundColor = backgroundColor;
      this.primaryColor = primaryColor;
      this.appIconColor = appIconColor;
      this.navigationBarColor = navigationBarColor;
      this.lastUpdatedTS = lastUpdatedTS;
      this.accentColor = accentColor;
   }

   public final int getAccentColor() {
      return accentColor;
   }

   public final int getAppIconColor() {
      return appIconColor;
   }

   public final int getBackgroundColor() {
      return backgroundColor;
   }

   public final int getNavigationBarColor() {
      return navigationBarColor;
   }

   public final int getPrimaryColor() {
      return primaryColor;
   }

   public final int getTextColor() {
      return textColor;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      // instanceof also rejects null, so equals(null) returns false instead of throwing.
      if (!(o instanceof SharedTheme)) return false;

      SharedTheme that = (SharedTheme) o;

      if (textColor != that.textColor) return false;
      if (backgroundColor != that.backgroundColor) return false;
      if (primaryColor != that.primaryColor) return false;
      if (appIconColor != that.appIconColor) return false;
      if (navigationBarColor != that.navigationBarColor) return false;
      if (lastUpdatedTS != that.lastUpdatedTS) return false;
      return accentColor == that.accentColor;
   }

   @Override
   public int hashCode() {
   	// Uses the same 31-multiplier fold as License. With every field 0 the result is 0, and with
   	// only accentColor = 5 it is 5, because accentColor is added last without a multiplier.
   	return (((((Integer.hashCode(textColor) * 31
      + Integer.hashCode(backgroundColor)) * 31
      + Integer.hashCode(primaryColor)) * 31
      + Integer.hashCode(appIconColor)) * 31
      + Integer.hashCode(navigationBarColor)) * 31
      + Integer.hashCode(lastUpdatedTS)) * 31
   + Integer.hashCode(accentColor);
   }

   @Override
   public String toString() {
   	return "SharedTheme(textColor=" + textColor + ", backgroundColor=" + backgroundColor + ", primaryColor=" + primaryColor + ", appIconColor=" + appIconColor + ", navigationBarColor=" + navigationBarColor + ", lastUpdatedTS=" + lastUpdatedTS + ", accentColor=" + accentColor + ')';
   }
}
