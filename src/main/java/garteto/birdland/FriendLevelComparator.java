/*
 * Sorts SocialUser objects by level, highest first. compareLevels returns 0 for equal levels, 1
 * when the second user's level is higher and -1 otherwise.
 */
package garteto.birdland;

import java.util.Comparator;

class FriendLevelComparator
  implements Comparator
{
    final UserData owner;

    FriendLevelComparator(UserData owner)
    {
        this.owner = owner;
    }

    public int compare(Object first, Object second)
    {
        return compareLevels((SocialUser)first, (SocialUser)second);
    }

    public int compareLevels(SocialUser firstUser, SocialUser secondUser)
    {
        int delta = firstUser.level - secondUser.level;
        if (delta == 0)
            return 0;

        // For example, levels 3 and 7 give 1, so the level-7 user sorts ahead of the level-3 user.
        if (secondUser.level - firstUser.level > 0)
            return 1;
        else
            return -1;
    }
}
