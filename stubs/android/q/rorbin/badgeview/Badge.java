// Stand-in for BadgeView's Badge: the badge settings returned by QBadgeView.bindTarget.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeGravity(int gravity);

    Badge setBadgeNumber(int number);

    Badge setBadgeTextSize(float size, boolean isSpValue);
}
