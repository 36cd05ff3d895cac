/*
 * Builds per-category lists of Unit objects from string resources, offers the same table as a map
 * keyed by unit id, and produces clock text for a TextView and locale-formatted plural counts.
 * getUnitMapForCategory calls getUnitsForCategory and re-keys its result, so both always describe
 * the same table. setDateTime picks a 24-hour pattern itself and calls getTimeFormatText for the
 * 12-hour case. Every helper lives in the companion object and keeps nothing between calls, so
 * they can be called in any order. Each call builds new objects from the Resources or Context it
 * is given.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan
import android.widget.TextView

import com.ralteza.unitconverter.model.Unit

import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.function.Function
import java.util.stream.Collectors

/**
 * The app's unit tables and world-clock text helpers. The library internals that shared this
 * class are kept, out of the build, in ViewUtils.internals.kt.
 */
abstract class ViewUtils(@JvmField val mode: Int) {

    companion object {

        /**
         * Returns a new list of Unit objects for one category number, in the order its branch adds
         * them. Each Unit gets a numeric id, the category number itself, two string resources
         * looked up for that unit, and a third string that is the same for every unit in the
         * branch. Categories 1 through 27 each have a branch. Any other number, including 0,
         * negatives or 28 and above, reaches the empty else branch and yields an empty list rather
         * than an error. Strings come from whatever configuration the passed Resources has at call
         * time.
         */
        @JvmStatic
        fun getUnitsForCategory(resources: Resources, category: Int): ArrayList<Unit> {
            // A fresh list on each call. Nothing here keeps a reference to it, so a caller may
            // sort, filter or add to it without affecting later calls or other callers.
            val units = ArrayList<Unit>()

            // Unit ids do not always equal category times 100 plus an index. Categories 4, 5 and 6
            // use the 5xx, 6xx and 4xx ranges, and category 8 uses four-digit ids from 8001. Code
            // must therefore not derive a category from an id by dividing by 100. For example, id
            // 501 belongs to category 4, and id 401 belongs to category 6.
            when (category) {
                // Category 1 has 19 units that cover every id from 101 to 119 exactly once. Each
                // of them passes resource 2131952129 as the shared third string.
                1 -> {
                    // In most entries the first two resource ids differ by one, as here
                    // (2131952558 and 2131952559). Some entries use ids further apart, such as 105
                    // (2131952715 and 2131952720) and 107 (2131952366 and 2131952369), so neither
                    // id can be computed from the other when adding units.
                    units.add(Unit(101, 1, resources.getString(2131952558), resources.getString(2131952559),
                        resources.getString(2131952129)))
                    units.add(Unit(102, 1, resources.getString(2131952687), resources.getString(2131952688),
                        resources.getString(2131952129)))
                    units.add(Unit(103, 1, resources.getString(2131952147), resources.getString(2131952148),
                        resources.getString(2131952129)))
                    units.add(Unit(104, 1, resources.getString(2131952735), resources.getString(2131952736),
                        resources.getString(2131952129)))
                    // The list order is the insertion order, and it is not numeric. Here 110, 111,
                    // 112 and 118 sit between 104 and 105, and 117 comes before 109. A unit's
                    // position in the list therefore says nothing about its id, so look units up
                    // by id (see getUnitMapForCategory), not by index.
                    units.add(Unit(110, 1, resources.getString(2131952707), resources.getString(2131952708),
                        resources.getString(2131952129)))
                    units.add(Unit(111, 1, resources.getString(2131952848), resources.getString(2131952849),
                        resources.getString(2131952129)))
                    units.add(Unit(112, 1, resources.getString(2131952010), resources.getString(2131952011),
                        resources.getString(2131952129)))
                    units.add(Unit(118, 1, resources.getString(2131952933), resources.getString(2131952934),
                        resources.getString(2131952129)))
                    units.add(Unit(105, 1, resources.getString(2131952715), resources.getString(2131952720),
                        resources.getString(2131952129)))
                    units.add(Unit(106, 1, resources.getString(2131953230), resources.getString(2131953231),
                        resources.getString(2131952129)))
                    units.add(Unit(107, 1, resources.getString(2131952366), resources.getString(2131952369),
                        resources.getString(2131952129)))
                    units.add(Unit(108, 1, resources.getString(2131952490), resources.getString(2131952491),
                        resources.getString(2131952129)))
                    units.add(Unit(117, 1, resources.getString(2131952383), resources.getString(2131952384),
                        resources.getString(2131952129)))
                    units.add(Unit(109, 1, resources.getString(2131952857), resources.getString(2131952858),
                        resources.getString(2131952129)))
                    units.add(Unit(113, 1, resources.getString(2131952346), resources.getString(2131952347),
                        resources.getString(2131952129)))
                    units.add(Unit(114, 1, resources.getString(2131952019), resources.getString(2131952020),
                        resources.getString(2131952129)))
                    units.add(Unit(115, 1, resources.getString(2131952592), resources.getString(2131952593),
                        resources.getString(2131952129)))
                    units.add(Unit(116, 1, resources.getString(2131952909), resources.getString(2131952910),
                        resources.getString(2131952129)))
                    // 119 is both the last entry and the highest id of category 1. A new unit
                    // appended below it lands at the end of the returned list, whatever id it is
                    // given.
                    units.add(Unit(119, 1, resources.getString(2131952151), resources.getString(2131952152),
                        resources.getString(2131952129)))
                }
                // Category 2 has ten units, ids 201 to 210, all with resource 2131952116 as the
                // third string. 210 is added fourth, right after 203, so the list runs 201, 202,
                // 203, 210, 204 and so on.
                2 -> {
                    units.add(Unit(201, 2, resources.getString(2131953074), resources.getString(2131953075),
                        resources.getString(2131952116)))
                    units.add(Unit(202, 2, resources.getString(2131953076), resources.getString(2131953077),
                        resources.getString(2131952116)))
                    units.add(Unit(203, 2, resources.getString(2131953068), resources.getString(2131953069),
                        resources.getString(2131952116)))
                    units.add(Unit(210, 2, resources.getString(2131953080), resources.getString(2131953081),
                        resources.getString(2131952116)))
                    units.add(Unit(204, 2, resources.getString(2131953078), resources.getString(2131953079),
                        resources.getString(2131952116)))
                    units.add(Unit(205, 2, resources.getString(2131953082), resources.getString(2131953083),
                        resources.getString(2131952116)))
                    units.add(Unit(206, 2, resources.getString(2131953070), resources.getString(2131953071),
                        resources.getString(2131952116)))
                    units.add(Unit(207, 2, resources.getString(2131953072), resources.getString(2131953073),
                        resources.getString(2131952116)))
                    // Entry 208 is one of the pairs that are not adjacent (2131951984 and
                    // 2131951987). Copy both ids from the real resources rather than incrementing
                    // the first.
                    units.add(Unit(208, 2, resources.getString(2131951984), resources.getString(2131951987),
                        resources.getString(2131952116)))
                    units.add(Unit(209, 2, resources.getString(2131952453), resources.getString(2131952454),
                        resources.getString(2131952116)))
                }
                // Category 3 has 13 units, ids 301 to 313, with 313 inserted fifth, right after
                // 304. Every entry shares resource 2131952130 as its third string.
                3 -> {
                    // Both 301 and 302 use per-unit resource pairs that are not adjacent
                    // (2131952548 with 2131952553, and 2131952434 with 2131952437), as does 306
                    // below.
                    units.add(Unit(301, 3, resources.getString(2131952548), resources.getString(2131952553),
                        resources.getString(2131952130)))
                    units.add(Unit(302, 3, resources.getString(2131952434), resources.getString(2131952437),
                        resources.getString(2131952130)))
                    units.add(Unit(303, 3, resources.getString(2131952731), resources.getString(2131952732),
                        resources.getString(2131952130)))
                    units.add(Unit(304, 3, resources.getString(2131952705), resources.getString(2131952706),
                        resources.getString(2131952130)))
                    units.add(Unit(313, 3, resources.getString(2131952112), resources.getString(2131952113),
                        resources.getString(2131952130)))
                    units.add(Unit(305, 3, resources.getString(2131953142), resources.getString(2131953143),
                        resources.getString(2131952130)))
                    units.add(Unit(306, 3, resources.getString(2131952951), resources.getString(2131952958),
                        resources.getString(2131952130)))
                    units.add(Unit(307, 3, resources.getString(2131952904), resources.getString(2131952905),
                        resources.getString(2131952130)))
                    units.add(Unit(308, 3, resources.getString(2131952432), resources.getString(2131952433),
                        resources.getString(2131952130)))
                    units.add(Unit(309, 3, resources.getString(2131952305), resources.getString(2131952306),
                        resources.getString(2131952130)))
                    units.add(Unit(310, 3, resources.getString(2131953093), resources.getString(2131953094),
                        resources.getString(2131952130)))
                    units.add(Unit(311, 3, resources.getString(2131952604), resources.getString(2131952605),
                        resources.getString(2131952130)))
                    units.add(Unit(312, 3, resources.getString(2131953058), resources.getString(2131953059),
                        resources.getString(2131952130)))
                }
                // Category 4 breaks the category-times-100 pattern: its four units use ids 501 to
                // 504. A 5xx id seen elsewhere must be read together with its category, not as
                // category 5. The shared third string is resource 2131952135.
                4 -> {
                    units.add(Unit(501, 4, resources.getString(2131952143), resources.getString(2131952144),
                        resources.getString(2131952135)))
                    units.add(Unit(502, 4, resources.getString(2131952339), resources.getString(2131952340),
                        resources.getString(2131952135)))
                    units.add(Unit(503, 4, resources.getString(2131952514), resources.getString(2131952515),
                        resources.getString(2131952135)))
                    units.add(Unit(504, 4, resources.getString(2131953004), resources.getString(2131953005),
                        resources.getString(2131952135)))
                }
                // Category 5 has nine units with ids 601 to 609, in ascending order. These ids are
                // again one hundred above what the category number suggests. The shared third
                // string is resource 2131952133.
                5 -> {
                    units.add(Unit(601, 5, resources.getString(2131952564), resources.getString(2131952565),
                        resources.getString(2131952133)))
                    units.add(Unit(602, 5, resources.getString(2131952628), resources.getString(2131952629),
                        resources.getString(2131952133)))
                    units.add(Unit(603, 5, resources.getString(2131952693), resources.getString(2131952694),
                        resources.getString(2131952133)))
                    units.add(Unit(604, 5, resources.getString(2131952695), resources.getString(2131952696),
                        resources.getString(2131952133)))
                    units.add(Unit(605, 5, resources.getString(2131952697), resources.getString(2131952698),
                        resources.getString(2131952133)))
                    units.add(Unit(606, 5, resources.getString(2131952375), resources.getString(2131952376),
                        resources.getString(2131952133)))
                    units.add(Unit(607, 5, resources.getString(2131952377), resources.getString(2131952378),
                        resources.getString(2131952133)))
                    units.add(Unit(608, 5, resources.getString(2131952379), resources.getString(2131952380),
                        resources.getString(2131952133)))
                    units.add(Unit(609, 5, resources.getString(2131952570), resources.getString(2131952571),
                        resources.getString(2131952133)))
                }
                // Category 6 uses the 4xx range, with 22 units covering 401 to 422 in a mixed
                // order. 409 and 410 follow 402, 417 to 422 come next, and 411 to 416 come last.
                // The shared third string is resource 2131952139.
                6 -> {
                    // 401 pairs 2131952594 with 2131952597, a gap of three. The pattern of
                    // adjacent pairs does not hold for every entry.
                    units.add(Unit(401, 6, resources.getString(2131952594), resources.getString(2131952597),
                        resources.getString(2131952139)))
                    units.add(Unit(402, 6, resources.getString(2131952733), resources.getString(2131952734),
                        resources.getString(2131952139)))
                    units.add(Unit(409, 6, resources.getString(2131952145), resources.getString(2131952146),
                        resources.getString(2131952139)))
                    units.add(Unit(410, 6, resources.getString(2131952247), resources.getString(2131952248),
                        resources.getString(2131952139)))
                    units.add(Unit(403, 6, resources.getString(2131952218), resources.getString(2131952219),
                        resources.getString(2131952139)))
                    units.add(Unit(406, 6, resources.getString(2131952212), resources.getString(2131952213),
                        resources.getString(2131952139)))
                    units.add(Unit(407, 6, resources.getString(2131952220), resources.getString(2131952221),
                        resources.getString(2131952139)))
                    units.add(Unit(404, 6, resources.getString(2131952214), resources.getString(2131952215),
                        resources.getString(2131952139)))
                    units.add(Unit(405, 6, resources.getString(2131952216), resources.getString(2131952217),
                        resources.getString(2131952139)))
                    units.add(Unit(408, 6, resources.getString(2131951985), resources.getString(2131951986),
                        resources.getString(2131952139)))
                    units.add(Unit(417, 6, resources.getString(2131952360), resources.getString(2131952361),
                        resources.getString(2131952139)))
                    units.add(Unit(418, 6, resources.getString(2131952424), resources.getString(2131952425),
                        resources.getString(2131952139)))
                    units.add(Unit(419, 6, resources.getString(2131952939), resources.getString(2131952940),
                        resources.getString(2131952139)))
                    // Some category 6 units use the same per-unit resource pairs as category 7
                    // units. 420 and 706 both use 2131952998 and 2131952999, and 421 and 715 both
                    // use 2131952397 and 2131952398. The same text can therefore come back under
                    // two ids in two categories, so match units on id and category, not on their
                    // strings.
                    units.add(Unit(420, 6, resources.getString(2131952998), resources.getString(2131952999),
                        resources.getString(2131952139)))
                    units.add(Unit(421, 6, resources.getString(2131952397), resources.getString(2131952398),
                        resources.getString(2131952139)))
                    units.add(Unit(422, 6, resources.getString(2131952035), resources.getString(2131952036),
                        resources.getString(2131952139)))
                    units.add(Unit(411, 6, resources.getString(2131952356), resources.getString(2131952357),
                        resources.getString(2131952139)))
                    units.add(Unit(412, 6, resources.getString(2131952422), resources.getString(2131952423),
                        resources.getString(2131952139)))
                    units.add(Unit(413, 6, resources.getString(2131952935), resources.getString(2131952936),
                        resources.getString(2131952139)))
                    // 414 and 415 share resource pairs with category 7 units 712 and 716
                    // (2131952994/2131952995 and 2131952393/2131952394). Changing one of these
                    // resources changes both categories.
                    units.add(Unit(414, 6, resources.getString(2131952994), resources.getString(2131952995),
                        resources.getString(2131952139)))
                    units.add(Unit(415, 6, resources.getString(2131952393), resources.getString(2131952394),
                        resources.getString(2131952139)))
                    units.add(Unit(416, 6, resources.getString(2131952033), resources.getString(2131952034),
                        resources.getString(2131952139)))
                }
                // Category 7 has 17 units with ids 701 to 717. The list starts with 717; after
                // that, 707, 715, 713 and 716 are each placed ahead of lower ids. The shared third
                // string is resource 2131952119. This category follows the category-times-100 rule
                // again, after the shifted ranges of categories 4 to 6.
                7 -> {
                    units.add(Unit(717, 7, resources.getString(2131952196), resources.getString(2131952197),
                        resources.getString(2131952119)))
                    units.add(Unit(701, 7, resources.getString(2131952198), resources.getString(2131952199),
                        resources.getString(2131952119)))
                    units.add(Unit(702, 7, resources.getString(2131953119), resources.getString(2131953120),
                        resources.getString(2131952119)))
                    units.add(Unit(703, 7, resources.getString(2131953112), resources.getString(2131953113),
                        resources.getString(2131952119)))
                    units.add(Unit(704, 7, resources.getString(2131952230), resources.getString(2131952231),
                        resources.getString(2131952119)))
                    units.add(Unit(707, 7, resources.getString(2131952362), resources.getString(2131952363),
                        resources.getString(2131952119)))
                    units.add(Unit(705, 7, resources.getString(2131952941), resources.getString(2131952942),
                        resources.getString(2131952119)))
                    // 706, like 715, 712 and 716 further down, reuses a resource pair that
                    // category 6 also uses (see 420, 421, 414 and 415). Only the third string,
                    // 2131952119 here and 2131952139 there, and the id differ between the two
                    // units.
                    units.add(Unit(706, 7, resources.getString(2131952998), resources.getString(2131952999),
                        resources.getString(2131952119)))
                    units.add(Unit(715, 7, resources.getString(2131952397), resources.getString(2131952398),
                        resources.getString(2131952119)))
                    units.add(Unit(708, 7, resources.getString(2131953117), resources.getString(2131953118),
                        resources.getString(2131952119)))
                    units.add(Unit(709, 7, resources.getString(2131953110), resources.getString(2131953111),
                        resources.getString(2131952119)))
                    units.add(Unit(710, 7, resources.getString(2131952228), resources.getString(2131952229),
                        resources.getString(2131952119)))
                    units.add(Unit(713, 7, resources.getString(2131952358), resources.getString(2131952359),
                        resources.getString(2131952119)))
                    units.add(Unit(711, 7, resources.getString(2131952937), resources.getString(2131952938),
                        resources.getString(2131952119)))
                    units.add(Unit(712, 7, resources.getString(2131952994), resources.getString(2131952995),
                        resources.getString(2131952119)))
                    units.add(Unit(716, 7, resources.getString(2131952393), resources.getString(2131952394),
                        resources.getString(2131952119)))
                    units.add(Unit(714, 7, resources.getString(2131952307), resources.getString(2131952308),
                        resources.getString(2131952119)))
                }
                // Category 8 is by far the largest branch: 158 entries with four-digit ids from
                // 8001 up to 8162, in an order unrelated to the ids. Every entry passes resource
                // 2131952120 as the third string. getUnitMapForCategory turns this list into a
                // map, so each id must appear only once here. A repeated id makes that map call
                // throw, even though this list method would still return normally.
                8 -> {
                    // 8001 and 8002 open the list and so are its first two elements. 8048, 8049
                    // and 8162 follow, showing that insertion order does not follow the ids.
                    units.add(Unit(8001, 8, resources.getString(2131953183), resources.getString(2131953184),
                        resources.getString(2131952120)))
                    units.add(Unit(8002, 8, resources.getString(2131952333), resources.getString(2131952334),
                        resources.getString(2131952120)))
                    units.add(Unit(8048, 8, resources.getString(2131951992), resources.getString(2131951993),
                        resources.getString(2131952120)))
                    units.add(Unit(8049, 8, resources.getString(2131951995), resources.getString(2131951996),
                        resources.getString(2131952120)))
                    // 8162 is the highest id in this branch even though it is only the fifth
                    // entry. Finding a free id for a new unit means scanning the whole branch, not
                    // just its end.
                    units.add(Unit(8162, 8, resources.getString(2131952313), resources.getString(2131952314),
                        resources.getString(2131952120)))
                    units.add(Unit(8067, 8, resources.getString(2131952012), resources.getString(2131952013),
                        resources.getString(2131952120)))
                    units.add(Unit(8050, 8, resources.getString(2131951997), resources.getString(2131951998),
                        resources.getString(2131952120)))
                    units.add(Unit(8068, 8, resources.getString(2131952025), resources.getString(2131952026),
                        resources.getString(2131952120)))
                    units.add(Unit(8051, 8, resources.getString(2131952017), resources.getString(2131952018),
                        resources.getString(2131952120)))
                    units.add(Unit(8003, 8, resources.getString(2131952023), resources.getString(2131952024),
                        resources.getString(2131952120)))
                    units.add(Unit(8052, 8, resources.getString(2131952027), resources.getString(2131952028),
                        resources.getString(2131952120)))
                    units.add(Unit(8071, 8, resources.getString(2131952082), resources.getString(2131952083),
                        resources.getString(2131952120)))
                    units.add(Unit(8043, 8, resources.getString(2131952044), resources.getString(2131952045),
                        resources.getString(2131952120)))
                    units.add(Unit(8004, 8, resources.getString(2131952040), resources.getString(2131952041),
                        resources.getString(2131952120)))
                    units.add(Unit(8160, 8, resources.getString(2131952038), resources.getString(2131952039),
                        resources.getString(2131952120)))
                    units.add(Unit(8073, 8, resources.getString(2131952088), resources.getString(2131952089),
                        resources.getString(2131952120)))
                    units.add(Unit(8074, 8, resources.getString(2131952092), resources.getString(2131952093),
                        resources.getString(2131952120)))
                    units.add(Unit(8158, 8, resources.getString(2131952049), resources.getString(2131952050),
                        resources.getString(2131952120)))
                    units.add(Unit(8005, 8, resources.getString(2131952084), resources.getString(2131952085),
                        resources.getString(2131952120)))
                    units.add(Unit(8053, 8, resources.getString(2131952057), resources.getString(2131952058),
                        resources.getString(2131952120)))
                    units.add(Unit(8069, 8, resources.getString(2131952029), resources.getString(2131952030),
                        resources.getString(2131952120)))
                    units.add(Unit(8072, 8, resources.getString(2131952086), resources.getString(2131952087),
                        resources.getString(2131952120)))
                    units.add(Unit(8006, 8, resources.getString(2131952080), resources.getString(2131952081),
                        resources.getString(2131952120)))
                    units.add(Unit(8007, 8, resources.getString(2131952401), resources.getString(2131952402),
                        resources.getString(2131952120)))
                    units.add(Unit(8157, 8, resources.getString(2131952055), resources.getString(2131952056),
                        resources.getString(2131952120)))
                    units.add(Unit(8008, 8, resources.getString(2131952042), resources.getString(2131952043),
                        resources.getString(2131952120)))
                    units.add(Unit(8070, 8, resources.getString(2131952046), resources.getString(2131952047),
                        resources.getString(2131952120)))
                    units.add(Unit(8065, 8, resources.getString(2131952526), resources.getString(2131952527),
                        resources.getString(2131952120)))
                    units.add(Unit(8009, 8, resources.getString(2131952094), resources.getString(2131952095),
                        resources.getString(2131952120)))
                    units.add(Unit(8078, 8, resources.getString(2131952232), resources.getString(2131952233),
                        resources.getString(2131952120)))
                    units.add(Unit(8103, 8, resources.getString(2131952576), resources.getString(2131952577),
                        resources.getString(2131952120)))
                    units.add(Unit(8060, 8, resources.getString(2131953220), resources.getString(2131953221),
                        resources.getString(2131952120)))
                    units.add(Unit(8154, 8, resources.getString(2131953228), resources.getString(2131953229),
                        resources.getString(2131952120)))
                    units.add(Unit(8010, 8, resources.getString(2131952165), resources.getString(2131952166),
                        resources.getString(2131952120)))
                    units.add(Unit(8011, 8, resources.getString(2131952167), resources.getString(2131952168),
                        resources.getString(2131952120)))
                    units.add(Unit(8076, 8, resources.getString(2131952200), resources.getString(2131952201),
                        resources.getString(2131952120)))
                    units.add(Unit(8102, 8, resources.getString(2131952568), resources.getString(2131952569),
                        resources.getString(2131952120)))
                    units.add(Unit(8075, 8, resources.getString(2131952141), resources.getString(2131952142),
                        resources.getString(2131952120)))
                    units.add(Unit(8054, 8, resources.getString(2131952210), resources.getString(2131952211),
                        resources.getString(2131952120)))
                    units.add(Unit(8012, 8, resources.getString(2131952471), resources.getString(2131952472),
                        resources.getString(2131952120)))
                    // 8077 pairs 2131952224 with 2131952227, one of the few entries in this branch
                    // whose two per-unit ids are not adjacent.
                    units.add(Unit(8077, 8, resources.getString(2131952224), resources.getString(2131952227),
                        resources.getString(2131952120)))
                    units.add(Unit(8013, 8, resources.getString(2131952234), resources.getString(2131952235),
                        resources.getString(2131952120)))
                    units.add(Unit(8014, 8, resources.getString(2131952301), resources.getString(2131952302),
                        resources.getString(2131952120)))
                    units.add(Unit(8079, 8, resources.getString(2131952299), resources.getString(2131952300),
                        resources.getString(2131952120)))
                    units.add(Unit(8080, 8, resources.getString(2131952303), resources.getString(2131952304),
                        resources.getString(2131952120)))
                    units.add(Unit(8152, 8, resources.getString(2131953222), resources.getString(2131953223),
                        resources.getString(2131952120)))
                    units.add(Unit(8055, 8, resources.getString(2131952316), resources.getString(2131952317),
                        resources.getString(2131952120)))
                    units.add(Unit(8081, 8, resources.getString(2131952327), resources.getString(2131952328),
                        resources.getString(2131952120)))
                    units.add(Unit(8138, 8, resources.getString(2131953102), resources.getString(2131953103),
                        resources.getString(2131952120)))
                    units.add(Unit(8082, 8, resources.getString(2131952331), resources.getString(2131952332),
                        resources.getString(2131952120)))
                    units.add(Unit(8083, 8, resources.getString(2131952354), resources.getString(2131952355),
                        resources.getString(2131952120)))
                    units.add(Unit(8084, 8, resources.getString(2131952364), resources.getString(2131952365),
                        resources.getString(2131952120)))
                    units.add(Unit(8056, 8, resources.getString(2131952352), resources.getString(2131952353),
                        resources.getString(2131952120)))
                    units.add(Unit(8089, 8, resources.getString(2131952428), resources.getString(2131952429),
                        resources.getString(2131952120)))
                    units.add(Unit(8085, 8, resources.getString(2131952403), resources.getString(2131952404),
                        resources.getString(2131952120)))
                    units.add(Unit(8087, 8, resources.getString(2131952408), resources.getString(2131952409),
                        resources.getString(2131952120)))
                    units.add(Unit(8088, 8, resources.getString(2131952426), resources.getString(2131952427),
                        resources.getString(2131952120)))
                    units.add(Unit(8091, 8, resources.getString(2131952444), resources.getString(2131952445),
                        resources.getString(2131952120)))
                    units.add(Unit(8086, 8, resources.getString(2131952406), resources.getString(2131952407),
                        resources.getString(2131952120)))
                    units.add(Unit(8090, 8, resources.getString(2131952430), resources.getString(2131952431),
                        resources.getString(2131952120)))
                    units.add(Unit(8092, 8, resources.getString(2131952450), resources.getString(2131952451),
                        resources.getString(2131952120)))
                    units.add(Unit(8094, 8, resources.getString(2131952473), resources.getString(2131952474),
                        resources.getString(2131952120)))
                    units.add(Unit(8093, 8, resources.getString(2131952464), resources.getString(2131952465),
                        resources.getString(2131952120)))
                    units.add(Unit(8015, 8, resources.getString(2131952462), resources.getString(2131952463),
                        resources.getString(2131952120)))
                    units.add(Unit(8016, 8, resources.getString(2131952475), resources.getString(2131952476),
                        resources.getString(2131952120)))
                    units.add(Unit(8161, 8, resources.getString(2131952503), resources.getString(2131952504),
                        resources.getString(2131952120)))
                    units.add(Unit(8017, 8, resources.getString(2131952496), resources.getString(2131952497),
                        resources.getString(2131952120)))
                    units.add(Unit(8018, 8, resources.getString(2131952478), resources.getString(2131952479),
                        resources.getString(2131952120)))
                    units.add(Unit(8097, 8, resources.getString(2131952501), resources.getString(2131952502),
                        resources.getString(2131952120)))
                    units.add(Unit(8096, 8, resources.getString(2131952499), resources.getString(2131952500),
                        resources.getString(2131952120)))
                    units.add(Unit(8019, 8, resources.getString(2131952480), resources.getString(2131952481),
                        resources.getString(2131952120)))
                    units.add(Unit(8098, 8, resources.getString(2131952506), resources.getString(2131952507),
                        resources.getString(2131952120)))
                    units.add(Unit(8020, 8, resources.getString(2131952512), resources.getString(2131952513),
                        resources.getString(2131952120)))
                    units.add(Unit(8059, 8, resources.getString(2131952508), resources.getString(2131952509),
                        resources.getString(2131952120)))
                    units.add(Unit(8104, 8, resources.getString(2131952578), resources.getString(2131952579),
                        resources.getString(2131952120)))
                    units.add(Unit(8099, 8, resources.getString(2131952516), resources.getString(2131952517),
                        resources.getString(2131952120)))
                    units.add(Unit(8101, 8, resources.getString(2131952530), resources.getString(2131952531),
                        resources.getString(2131952120)))
                    // 8044 sits far from 8043 and 8045, which appear in other places in this
                    // branch. Related ids are not grouped, so a search by eye for an id must cover
                    // all 158 entries.
                    units.add(Unit(8044, 8, resources.getString(2131952574), resources.getString(2131952575),
                        resources.getString(2131952120)))
                    units.add(Unit(8100, 8, resources.getString(2131952524), resources.getString(2131952525),
                        resources.getString(2131952120)))
                    units.add(Unit(8105, 8, resources.getString(2131952586), resources.getString(2131952587),
                        resources.getString(2131952120)))
                    units.add(Unit(8058, 8, resources.getString(2131952588), resources.getString(2131952589),
                        resources.getString(2131952120)))
                    units.add(Unit(8107, 8, resources.getString(2131952608), resources.getString(2131952609),
                        resources.getString(2131952120)))
                    units.add(Unit(8106, 8, resources.getString(2131952606), resources.getString(2131952607),
                        resources.getString(2131952120)))
                    units.add(Unit(8108, 8, resources.getString(2131952610), resources.getString(2131952611),
                        resources.getString(2131952120)))
                    units.add(Unit(8114, 8, resources.getString(2131952765), resources.getString(2131952766),
                        resources.getString(2131952120)))
                    units.add(Unit(8111, 8, resources.getString(2131952750), resources.getString(2131952751),
                        resources.getString(2131952120)))
                    units.add(Unit(8110, 8, resources.getString(2131952691), resources.getString(2131952692),
                        resources.getString(2131952120)))
                    units.add(Unit(8117, 8, resources.getString(2131952836), resources.getString(2131952837),
                        resources.getString(2131952120)))
                    units.add(Unit(8021, 8, resources.getString(2131952840), resources.getString(2131952841),
                        resources.getString(2131952120)))
                    units.add(Unit(8116, 8, resources.getString(2131952834), resources.getString(2131952835),
                        resources.getString(2131952120)))
                    units.add(Unit(8095, 8, resources.getString(2131952488), resources.getString(2131952489),
                        resources.getString(2131952120)))
                    units.add(Unit(8115, 8, resources.getString(2131952767), resources.getString(2131952768),
                        resources.getString(2131952120)))
                    units.add(Unit(8062, 8, resources.getString(2131952832), resources.getString(2131952833),
                        resources.getString(2131952120)))
                    units.add(Unit(8022, 8, resources.getString(2131952838), resources.getString(2131952839),
                        resources.getString(2131952120)))
                    units.add(Unit(8156, 8, resources.getString(2131952665), resources.getString(2131952666),
                        resources.getString(2131952120)))
                    units.add(Unit(8113, 8, resources.getString(2131952762), resources.getString(2131952763),
                        resources.getString(2131952120)))
                    units.add(Unit(8109, 8, resources.getString(2131952632), resources.getString(2131952633),
                        resources.getString(2131952120)))
                    units.add(Unit(8118, 8, resources.getString(2131952842), resources.getString(2131952843),
                        resources.getString(2131952120)))
                    units.add(Unit(8112, 8, resources.getString(2131952760), resources.getString(2131952761),
                        resources.getString(2131952120)))
                    units.add(Unit(8119, 8, resources.getString(2131952844), resources.getString(2131952845),
                        resources.getString(2131952120)))
                    units.add(Unit(8023, 8, resources.getString(2131952875), resources.getString(2131952876),
                        resources.getString(2131952120)))
                    units.add(Unit(8066, 8, resources.getString(2131952004), resources.getString(2131952005),
                        resources.getString(2131952120)))
                    units.add(Unit(8045, 8, resources.getString(2131953158), resources.getString(2131953159),
                        resources.getString(2131952120)))
                    units.add(Unit(8024, 8, resources.getString(2131952877), resources.getString(2131952878),
                        resources.getString(2131952120)))
                    units.add(Unit(8120, 8, resources.getString(2131952865), resources.getString(2131952866),
                        resources.getString(2131952120)))
                    units.add(Unit(8064, 8, resources.getString(2131952863), resources.getString(2131952864),
                        resources.getString(2131952120)))
                    units.add(Unit(8025, 8, resources.getString(2131952869), resources.getString(2131952870),
                        resources.getString(2131952120)))
                    units.add(Unit(8121, 8, resources.getString(2131952887), resources.getString(2131952888),
                        resources.getString(2131952120)))
                    units.add(Unit(8026, 8, resources.getString(2131952943), resources.getString(2131952944),
                        resources.getString(2131952120)))
                    units.add(Unit(8122, 8, resources.getString(2131952906), resources.getString(2131952907),
                        resources.getString(2131952120)))
                    units.add(Unit(8124, 8, resources.getString(2131952927), resources.getString(2131952928),
                        resources.getString(2131952120)))
                    units.add(Unit(8125, 8, resources.getString(2131952990), resources.getString(2131952991),
                        resources.getString(2131952120)))
                    units.add(Unit(8123, 8, resources.getString(2131952922), resources.getString(2131952923),
                        resources.getString(2131952120)))
                    units.add(Unit(8027, 8, resources.getString(2131952929), resources.getString(2131952930),
                        resources.getString(2131952120)))
                    units.add(Unit(8028, 8, resources.getString(2131952945), resources.getString(2131952946),
                        resources.getString(2131952120)))
                    units.add(Unit(8057, 8, resources.getString(2131952992), resources.getString(2131952993),
                        resources.getString(2131952120)))
                    units.add(Unit(8029, 8, resources.getString(2131953018), resources.getString(2131953019),
                        resources.getString(2131952120)))
                    units.add(Unit(8030, 8, resources.getString(2131953022), resources.getString(2131953023),
                        resources.getString(2131952120)))
                    units.add(Unit(8127, 8, resources.getString(2131953024), resources.getString(2131953025),
                        resources.getString(2131952120)))
                    units.add(Unit(8131, 8, resources.getString(2131953060), resources.getString(2131953061),
                        resources.getString(2131952120)))
                    units.add(Unit(8151, 8, resources.getString(2131953218), resources.getString(2131953219),
                        resources.getString(2131952120)))
                    units.add(Unit(8136, 8, resources.getString(2131953091), resources.getString(2131953092),
                        resources.getString(2131952120)))
                    units.add(Unit(8031, 8, resources.getString(2131953034), resources.getString(2131953035),
                        resources.getString(2131952120)))
                    units.add(Unit(8126, 8, resources.getString(2131953020), resources.getString(2131953021),
                        resources.getString(2131952120)))
                    units.add(Unit(8129, 8, resources.getString(2131953041), resources.getString(2131953042),
                        resources.getString(2131952120)))
                    units.add(Unit(8132, 8, resources.getString(2131953064), resources.getString(2131953065),
                        resources.getString(2131952120)))
                    units.add(Unit(8032, 8, resources.getString(2131953056), resources.getString(2131953057),
                        resources.getString(2131952120)))
                    units.add(Unit(8128, 8, resources.getString(2131953039), resources.getString(2131953040),
                        resources.getString(2131952120)))
                    units.add(Unit(8133, 8, resources.getString(2131953066), resources.getString(2131953067),
                        resources.getString(2131952120)))
                    units.add(Unit(8033, 8, resources.getString(2131953238), resources.getString(2131953239),
                        resources.getString(2131952120)))
                    units.add(Unit(8034, 8, resources.getString(2131952572), resources.getString(2131952573),
                        resources.getString(2131952120)))
                    units.add(Unit(8135, 8, resources.getString(2131953086), resources.getString(2131953087),
                        resources.getString(2131952120)))
                    units.add(Unit(8153, 8, resources.getString(2131953224), resources.getString(2131953225),
                        resources.getString(2131952120)))
                    units.add(Unit(8035, 8, resources.getString(2131952598), resources.getString(2131952599),
                        resources.getString(2131952120)))
                    units.add(Unit(8130, 8, resources.getString(2131953043), resources.getString(2131953044),
                        resources.getString(2131952120)))
                    units.add(Unit(8134, 8, resources.getString(2131953084), resources.getString(2131953085),
                        resources.getString(2131952120)))
                    units.add(Unit(8036, 8, resources.getString(2131953053), resources.getString(2131953054),
                        resources.getString(2131952120)))
                    units.add(Unit(8037, 8, resources.getString(2131952156), resources.getString(2131952157),
                        resources.getString(2131952120)))
                    units.add(Unit(8137, 8, resources.getString(2131953099), resources.getString(2131953100),
                        resources.getString(2131952120)))
                    units.add(Unit(8139, 8, resources.getString(2131953131), resources.getString(2131953132),
                        resources.getString(2131952120)))
                    units.add(Unit(8145, 8, resources.getString(2131953160), resources.getString(2131953161),
                        resources.getString(2131952120)))
                    units.add(Unit(8038, 8, resources.getString(2131953126), resources.getString(2131953127),
                        resources.getString(2131952120)))
                    units.add(Unit(8142, 8, resources.getString(2131953146), resources.getString(2131953147),
                        resources.getString(2131952120)))
                    units.add(Unit(8143, 8, resources.getString(2131953154), resources.getString(2131953155),
                        resources.getString(2131952120)))
                    units.add(Unit(8141, 8, resources.getString(2131953135), resources.getString(2131953136),
                        resources.getString(2131952120)))
                    units.add(Unit(8039, 8, resources.getString(2131953152), resources.getString(2131953153),
                        resources.getString(2131952120)))
                    units.add(Unit(8140, 8, resources.getString(2131953133), resources.getString(2131953134),
                        resources.getString(2131952120)))
                    units.add(Unit(8144, 8, resources.getString(2131953156), resources.getString(2131953157),
                        resources.getString(2131952120)))
                    units.add(Unit(8040, 8, resources.getString(2131951990), resources.getString(2131951991),
                        resources.getString(2131952120)))
                    units.add(Unit(8147, 8, resources.getString(2131953164), resources.getString(2131953165),
                        resources.getString(2131952120)))
                    units.add(Unit(8146, 8, resources.getString(2131953162), resources.getString(2131953163),
                        resources.getString(2131952120)))
                    units.add(Unit(8063, 8, resources.getString(2131953185), resources.getString(2131953186),
                        resources.getString(2131952120)))
                    units.add(Unit(8150, 8, resources.getString(2131953195), resources.getString(2131953196),
                        resources.getString(2131952120)))
                    units.add(Unit(8149, 8, resources.getString(2131953191), resources.getString(2131953192),
                        resources.getString(2131952120)))
                    units.add(Unit(8041, 8, resources.getString(2131953193), resources.getString(2131953194),
                        resources.getString(2131952120)))
                    units.add(Unit(8061, 8, resources.getString(2131953226), resources.getString(2131953227),
                        resources.getString(2131952120)))
                    units.add(Unit(8155, 8, resources.getString(2131953235), resources.getString(2131953236),
                        resources.getString(2131952120)))
                    // 8042 is the last entry of category 8, so it is the last element callers
                    // iterate. Units added after it extend the end of the list.
                    units.add(Unit(8042, 8, resources.getString(2131953240), resources.getString(2131953241),
                        resources.getString(2131952120)))
                }
                // Category 9 has four units, 901 to 904, in ascending order. All share resource
                // 2131952115 as the third string.
                9 -> {
                    units.add(Unit(901, 9, resources.getString(2131953002), resources.getString(2131953003),
                        resources.getString(2131952115)))
                    units.add(Unit(902, 9, resources.getString(2131952259), resources.getString(2131952260),
                        resources.getString(2131952115)))
                    units.add(Unit(903, 9, resources.getString(2131952006), resources.getString(2131952007),
                        resources.getString(2131952115)))
                    units.add(Unit(904, 9, resources.getString(2131952008), resources.getString(2131952009),
                        resources.getString(2131952115)))
                }
                // From category 10 on, ids gain a fourth digit but keep the category-times-100
                // rule: 10 × 100 + 1 = 1001 for the first unit here. Ten units, 1001 to 1010,
                // share resource 2131952124. These ids can look like category 8 ids but never
                // overlap with them, because category 8 uses 8001 to 8162.
                10 -> {
                    units.add(Unit(1001, 10, resources.getString(2131952542), resources.getString(2131952543),
                        resources.getString(2131952124)))
                    units.add(Unit(1002, 10, resources.getString(2131952109), resources.getString(2131952110),
                        resources.getString(2131952124)))
                    units.add(Unit(1003, 10, resources.getString(2131952556), resources.getString(2131952557),
                        resources.getString(2131952124)))
                    units.add(Unit(1004, 10, resources.getString(2131952510), resources.getString(2131952511),
                        resources.getString(2131952124)))
                    units.add(Unit(1005, 10, resources.getString(2131952561), resources.getString(2131952562),
                        resources.getString(2131952124)))
                    units.add(Unit(1006, 10, resources.getString(2131953199), resources.getString(2131953200),
                        resources.getString(2131952124)))
                    units.add(Unit(1007, 10, resources.getString(2131952078), resources.getString(2131952079),
                        resources.getString(2131952124)))
                    units.add(Unit(1008, 10, resources.getString(2131952325), resources.getString(2131952326),
                        resources.getString(2131952124)))
                    units.add(Unit(1009, 10, resources.getString(2131952318), resources.getString(2131952319),
                        resources.getString(2131952124)))
                    units.add(Unit(1010, 10, resources.getString(2131952367), resources.getString(2131952368),
                        resources.getString(2131952124)))
                }
                // Category 11 has seven units, ids 1101 to 1107, in ascending order. All share
                // resource 2131952132 as the third string.
                11 -> {
                    units.add(Unit(1101, 11, resources.getString(2131952031), resources.getString(2131952032),
                        resources.getString(2131952132)))
                    // 1102 pairs 2131952911 with 2131952914 rather than adjacent ids.
                    units.add(Unit(1102, 11, resources.getString(2131952911), resources.getString(2131952914),
                        resources.getString(2131952132)))
                    units.add(Unit(1103, 11, resources.getString(2131952959), resources.getString(2131952960),
                        resources.getString(2131952132)))
                    units.add(Unit(1104, 11, resources.getString(2131952021), resources.getString(2131952022),
                        resources.getString(2131952132)))
                    units.add(Unit(1105, 11, resources.getString(2131953148), resources.getString(2131953149),
                        resources.getString(2131952132)))
                    units.add(Unit(1106, 11, resources.getString(2131952758), resources.getString(2131952759),
                        resources.getString(2131952132)))
                    units.add(Unit(1107, 11, resources.getString(2131952493), resources.getString(2131952494),
                        resources.getString(2131952132)))
                }
                // Category 12 has four units, 1201 to 1204, in ascending order, sharing resource
                // 2131952127.
                12 -> {
                    units.add(Unit(1201, 12, resources.getString(2131952457), resources.getString(2131952458),
                        resources.getString(2131952127)))
                    units.add(Unit(1202, 12, resources.getString(2131952554), resources.getString(2131952555),
                        resources.getString(2131952127)))
                    units.add(Unit(1203, 12, resources.getString(2131952683), resources.getString(2131952684),
                        resources.getString(2131952127)))
                    units.add(Unit(1204, 12, resources.getString(2131952420), resources.getString(2131952421),
                        resources.getString(2131952127)))
                }
                // Category 13 has four units, 1301 to 1304, in ascending order, sharing resource
                // 2131952114.
                13 -> {
                    units.add(Unit(1301, 13, resources.getString(2131952630), resources.getString(2131952631),
                        resources.getString(2131952114)))
                    units.add(Unit(1302, 13, resources.getString(2131952381), resources.getString(2131952382),
                        resources.getString(2131952114)))
                    units.add(Unit(1303, 13, resources.getString(2131952438), resources.getString(2131952439),
                        resources.getString(2131952114)))
                    units.add(Unit(1304, 13, resources.getString(2131952391), resources.getString(2131952392),
                        resources.getString(2131952114)))
                }
                // Category 14 has nine units, ids 1401 to 1409, added in the order 1401, 1402,
                // 1404, 1403, 1408, 1409, 1405, 1406, 1407. All share resource 2131952131. The
                // first two entries use pairs that are not adjacent (2131953198/2131953201 and
                // 2131952560/2131952563).
                14 -> {
                    units.add(Unit(1401, 14, resources.getString(2131953198), resources.getString(2131953201),
                        resources.getString(2131952131)))
                    units.add(Unit(1402, 14, resources.getString(2131952560), resources.getString(2131952563),
                        resources.getString(2131952131)))
                    units.add(Unit(1404, 14, resources.getString(2131952685), resources.getString(2131952686),
                        resources.getString(2131952131)))
                    units.add(Unit(1403, 14, resources.getString(2131952743), resources.getString(2131952744),
                        resources.getString(2131952131)))
                    units.add(Unit(1408, 14, resources.getString(2131952711), resources.getString(2131952712),
                        resources.getString(2131952131)))
                    units.add(Unit(1409, 14, resources.getString(2131952852), resources.getString(2131952853),
                        resources.getString(2131952131)))
                    units.add(Unit(1405, 14, resources.getString(2131952467), resources.getString(2131952468),
                        resources.getString(2131952131)))
                    units.add(Unit(1406, 14, resources.getString(2131952689), resources.getString(2131952690),
                        resources.getString(2131952131)))
                    units.add(Unit(1407, 14, resources.getString(2131952244), resources.getString(2131952245),
                        resources.getString(2131952131)))
                }
                // Category 15 has four units, 1501 to 1504, in ascending order, sharing resource
                // 2131952128.
                15 -> {
                    units.add(Unit(1501, 15, resources.getString(2131952566), resources.getString(2131952567),
                        resources.getString(2131952128)))
                    units.add(Unit(1502, 15, resources.getString(2131952595), resources.getString(2131952596),
                        resources.getString(2131952128)))
                    units.add(Unit(1503, 15, resources.getString(2131952718), resources.getString(2131952719),
                        resources.getString(2131952128)))
                    units.add(Unit(1504, 15, resources.getString(2131952716), resources.getString(2131952717),
                        resources.getString(2131952128)))
                }
                // Category 16 has seven units. Its ids run 1601 to 1604 and then 1606 to 1608,
                // with no 1605, so the highest id minus 1600 (8) is not the unit count. All share
                // resource 2131952136.
                16 -> {
                    units.add(Unit(1601, 16, resources.getString(2131952469), resources.getString(2131952470),
                        resources.getString(2131952136)))
                    units.add(Unit(1602, 16, resources.getString(2131952748), resources.getString(2131952749),
                        resources.getString(2131952136)))
                    units.add(Unit(1603, 16, resources.getString(2131953051), resources.getString(2131953052),
                        resources.getString(2131952136)))
                    units.add(Unit(1604, 16, resources.getString(2131952741), resources.getString(2131952742),
                        resources.getString(2131952136)))
                    units.add(Unit(1606, 16, resources.getString(2131952241), resources.getString(2131952242),
                        resources.getString(2131952136)))
                    units.add(Unit(1607, 16, resources.getString(2131953204), resources.getString(2131953205),
                        resources.getString(2131952136)))
                    units.add(Unit(1608, 16, resources.getString(2131953232), resources.getString(2131953233),
                        resources.getString(2131952136)))
                }
                // Category 17 has eleven units, ids 1701 to 1711. The ids 1707 to 1711 are
                // interleaved: each is placed right after 1702, 1703, 1704, 1705 and 1706
                // respectively. All share resource 2131952134.
                17 -> {
                    units.add(Unit(1701, 17, resources.getString(2131952091), resources.getString(2131952090),
                        resources.getString(2131952134)))
                    units.add(Unit(1702, 17, resources.getString(2131952538), resources.getString(2131952541),
                        resources.getString(2131952134)))
                    units.add(Unit(1707, 17, resources.getString(2131952528), resources.getString(2131952529),
                        resources.getString(2131952134)))
                    units.add(Unit(1703, 17, resources.getString(2131952675), resources.getString(2131952678),
                        resources.getString(2131952134)))
                    units.add(Unit(1708, 17, resources.getString(2131952667), resources.getString(2131952668),
                        resources.getString(2131952134)))
                    units.add(Unit(1704, 17, resources.getString(2131952414), resources.getString(2131952417),
                        resources.getString(2131952134)))
                    units.add(Unit(1709, 17, resources.getString(2131952410), resources.getString(2131952411),
                        resources.getString(2131952134)))
                    units.add(Unit(1705, 17, resources.getString(2131953123), resources.getString(2131953124),
                        resources.getString(2131952134)))
                    units.add(Unit(1710, 17, resources.getString(2131953121), resources.getString(2131953122),
                        resources.getString(2131952134)))
                    units.add(Unit(1706, 17, resources.getString(2131952925), resources.getString(2131952926),
                        resources.getString(2131952134)))
                    units.add(Unit(1711, 17, resources.getString(2131952920), resources.getString(2131952921),
                        resources.getString(2131952134)))
                }
                // Category 18 has six units, 1801 to 1806, in ascending order, sharing resource
                // 2131952122.
                18 -> {
                    units.add(Unit(1801, 18, resources.getString(2131952536), resources.getString(2131952537),
                        resources.getString(2131952122)))
                    units.add(Unit(1802, 18, resources.getString(2131952539), resources.getString(2131952540),
                        resources.getString(2131952122)))
                    units.add(Unit(1803, 18, resources.getString(2131952673), resources.getString(2131952674),
                        resources.getString(2131952122)))
                    units.add(Unit(1804, 18, resources.getString(2131952676), resources.getString(2131952677),
                        resources.getString(2131952122)))
                    units.add(Unit(1805, 18, resources.getString(2131952412), resources.getString(2131952413),
                        resources.getString(2131952122)))
                    units.add(Unit(1806, 18, resources.getString(2131952415), resources.getString(2131952416),
                        resources.getString(2131952122)))
                }
                // Category 19 has six units, 1901 to 1906, in ascending order, sharing resource
                // 2131952126. 1901 and 1904 use pairs that are not adjacent (2131952859/2131952862
                // and 2131952952/2131952957).
                19 -> {
                    units.add(Unit(1901, 19, resources.getString(2131952859), resources.getString(2131952862),
                        resources.getString(2131952126)))
                    units.add(Unit(1902, 19, resources.getString(2131952311), resources.getString(2131952312),
                        resources.getString(2131952126)))
                    units.add(Unit(1903, 19, resources.getString(2131952549), resources.getString(2131952550),
                        resources.getString(2131952126)))
                    units.add(Unit(1904, 19, resources.getString(2131952952), resources.getString(2131952957),
                        resources.getString(2131952126)))
                    units.add(Unit(1905, 19, resources.getString(2131953140), resources.getString(2131953141),
                        resources.getString(2131952126)))
                    units.add(Unit(1906, 19, resources.getString(2131952961), resources.getString(2131952962),
                        resources.getString(2131952126)))
                }
                // Category 20 has seven units, 2001 to 2007, in ascending order, sharing resource
                // 2131952137.
                20 -> {
                    units.add(Unit(2001, 20, resources.getString(2131952860), resources.getString(2131952861),
                        resources.getString(2131952137)))
                    units.add(Unit(2002, 20, resources.getString(2131952532), resources.getString(2131952533),
                        resources.getString(2131952137)))
                    units.add(Unit(2003, 20, resources.getString(2131952669), resources.getString(2131952670),
                        resources.getString(2131952137)))
                    units.add(Unit(2004, 20, resources.getString(2131952721), resources.getString(2131952722),
                        resources.getString(2131952137)))
                    units.add(Unit(2005, 20, resources.getString(2131952699), resources.getString(2131952700),
                        resources.getString(2131952137)))
                    units.add(Unit(2006, 20, resources.getString(2131952953), resources.getString(2131952954),
                        resources.getString(2131952137)))
                    units.add(Unit(2007, 20, resources.getString(2131952955), resources.getString(2131952956),
                        resources.getString(2131952137)))
                }
                // Category 21 has nine units, ids 2101 to 2109, with three pairs swapped in the
                // list: 2103 before 2102, 2106 before 2105, and 2109 before 2108. All share
                // resource 2131952123.
                21 -> {
                    units.add(Unit(2101, 21, resources.getString(2131952520), resources.getString(2131952521),
                        resources.getString(2131952123)))
                    units.add(Unit(2103, 21, resources.getString(2131952518), resources.getString(2131952519),
                        resources.getString(2131952123)))
                    units.add(Unit(2102, 21, resources.getString(2131952522), resources.getString(2131952523),
                        resources.getString(2131952123)))
                    units.add(Unit(2104, 21, resources.getString(2131952387), resources.getString(2131952388),
                        resources.getString(2131952123)))
                    units.add(Unit(2106, 21, resources.getString(2131952385), resources.getString(2131952386),
                        resources.getString(2131952123)))
                    units.add(Unit(2105, 21, resources.getString(2131952389), resources.getString(2131952390),
                        resources.getString(2131952123)))
                    units.add(Unit(2107, 21, resources.getString(2131953106), resources.getString(2131953107),
                        resources.getString(2131952123)))
                    units.add(Unit(2109, 21, resources.getString(2131953104), resources.getString(2131953105),
                        resources.getString(2131952123)))
                    units.add(Unit(2108, 21, resources.getString(2131953108), resources.getString(2131953109),
                        resources.getString(2131952123)))
                }
                // Category 22 has eight units, 2201 to 2208, in ascending order, sharing resource
                // 2131952138.
                22 -> {
                    units.add(Unit(2201, 22, resources.getString(2131952912), resources.getString(2131952913),
                        resources.getString(2131952138)))
                    units.add(Unit(2202, 22, resources.getString(2131952737), resources.getString(2131952738),
                        resources.getString(2131952138)))
                    units.add(Unit(2203, 22, resources.getString(2131952709), resources.getString(2131952710),
                        resources.getString(2131952138)))
                    units.add(Unit(2204, 22, resources.getString(2131952948), resources.getString(2131952949),
                        resources.getString(2131952138)))
                    units.add(Unit(2205, 22, resources.getString(2131952149), resources.getString(2131952150),
                        resources.getString(2131952138)))
                    units.add(Unit(2206, 22, resources.getString(2131952739), resources.getString(2131952740),
                        resources.getString(2131952138)))
                    units.add(Unit(2207, 22, resources.getString(2131952435), resources.getString(2131952436),
                        resources.getString(2131952138)))
                    units.add(Unit(2208, 22, resources.getString(2131952551), resources.getString(2131952552),
                        resources.getString(2131952138)))
                }
                // Category 23 has four units, 2301 to 2304, sharing resource 2131952121. The first
                // two use pairs three apart (2131951999/2131952002 and 2131952723/2131952726).
                23 -> {
                    units.add(Unit(2301, 23, resources.getString(2131951999), resources.getString(2131952002),
                        resources.getString(2131952121)))
                    units.add(Unit(2302, 23, resources.getString(2131952723), resources.getString(2131952726),
                        resources.getString(2131952121)))
                    units.add(Unit(2303, 23, resources.getString(2131952534), resources.getString(2131952535),
                        resources.getString(2131952121)))
                    units.add(Unit(2304, 23, resources.getString(2131952671), resources.getString(2131952672),
                        resources.getString(2131952121)))
                }
                // Category 24 has twelve units, 2401 to 2412, in ascending order, sharing resource
                // 2131952140. It is the largest branch after categories 8, 6 and 1.
                24 -> {
                    units.add(Unit(2401, 24, resources.getString(2131952580), resources.getString(2131952581),
                        resources.getString(2131952140)))
                    units.add(Unit(2402, 24, resources.getString(2131952582), resources.getString(2131952583),
                        resources.getString(2131952140)))
                    units.add(Unit(2403, 24, resources.getString(2131952584), resources.getString(2131952585),
                        resources.getString(2131952140)))
                    units.add(Unit(2404, 24, resources.getString(2131952752), resources.getString(2131952753),
                        resources.getString(2131952140)))
                    units.add(Unit(2405, 24, resources.getString(2131952754), resources.getString(2131952755),
                        resources.getString(2131952140)))
                    units.add(Unit(2406, 24, resources.getString(2131952756), resources.getString(2131952757),
                        resources.getString(2131952140)))
                    units.add(Unit(2407, 24, resources.getString(2131953177), resources.getString(2131953178),
                        resources.getString(2131952140)))
                    units.add(Unit(2408, 24, resources.getString(2131953179), resources.getString(2131953180),
                        resources.getString(2131952140)))
                    units.add(Unit(2409, 24, resources.getString(2131953181), resources.getString(2131953182),
                        resources.getString(2131952140)))
                    units.add(Unit(2410, 24, resources.getString(2131952482), resources.getString(2131952483),
                        resources.getString(2131952140)))
                    units.add(Unit(2411, 24, resources.getString(2131952484), resources.getString(2131952485),
                        resources.getString(2131952140)))
                    units.add(Unit(2412, 24, resources.getString(2131952486), resources.getString(2131952487),
                        resources.getString(2131952140)))
                }
                // Category 25 has four units, 2501 to 2504, in ascending order, sharing resource
                // 2131952125.
                25 -> {
                    units.add(Unit(2501, 25, resources.getString(2131953202), resources.getString(2131953203),
                        resources.getString(2131952125)))
                    units.add(Unit(2502, 25, resources.getString(2131952745), resources.getString(2131952746),
                        resources.getString(2131952125)))
                    units.add(Unit(2503, 25, resources.getString(2131952713), resources.getString(2131952714),
                        resources.getString(2131952125)))
                    units.add(Unit(2504, 25, resources.getString(2131952663), resources.getString(2131952664),
                        resources.getString(2131952125)))
                }
                // Category 26 has seven units, 2601 to 2607, in ascending order, sharing resource
                // 2131952117.
                26 -> {
                    units.add(Unit(2601, 26, resources.getString(2131952344), resources.getString(2131952345),
                        resources.getString(2131952117)))
                    units.add(Unit(2602, 26, resources.getString(2131952729), resources.getString(2131952730),
                        resources.getString(2131952117)))
                    units.add(Unit(2603, 26, resources.getString(2131952703), resources.getString(2131952704),
                        resources.getString(2131952117)))
                    units.add(Unit(2604, 26, resources.getString(2131952846), resources.getString(2131952847),
                        resources.getString(2131952117)))
                    units.add(Unit(2605, 26, resources.getString(2131952931), resources.getString(2131952932),
                        resources.getString(2131952117)))
                    units.add(Unit(2606, 26, resources.getString(2131952546), resources.getString(2131952547),
                        resources.getString(2131952117)))
                    units.add(Unit(2607, 26, resources.getString(2131952681), resources.getString(2131952682),
                        resources.getString(2131952117)))
                }
                // Category 27 is the highest category number with a branch. It has nine units,
                // 2701 to 2709, in ascending order, sharing resource 2131952118. Passing 28 or
                // more gives an empty list.
                27 -> {
                    units.add(Unit(2701, 27, resources.getString(2131952208), resources.getString(2131952209),
                        resources.getString(2131952118)))
                    units.add(Unit(2702, 27, resources.getString(2131952544), resources.getString(2131952545),
                        resources.getString(2131952118)))
                    units.add(Unit(2703, 27, resources.getString(2131952679), resources.getString(2131952680),
                        resources.getString(2131952118)))
                    units.add(Unit(2704, 27, resources.getString(2131952727), resources.getString(2131952728),
                        resources.getString(2131952118)))
                    units.add(Unit(2705, 27, resources.getString(2131952701), resources.getString(2131952702),
                        resources.getString(2131952118)))
                    units.add(Unit(2706, 27, resources.getString(2131951982), resources.getString(2131951983),
                        resources.getString(2131952118)))
                    units.add(Unit(2707, 27, resources.getString(2131953088), resources.getString(2131953089),
                        resources.getString(2131952118)))
                    units.add(Unit(2708, 27, resources.getString(2131952000), resources.getString(2131952001),
                        resources.getString(2131952118)))
                    units.add(Unit(2709, 27, resources.getString(2131952724), resources.getString(2131952725),
                        resources.getString(2131952118)))
                }
                else -> {
                }
            }

            // An unmatched category reaches this point with the list still empty. Callers then get
            // a list of size 0, not null, and getUnitMapForCategory gets an empty map.
            return units
        }

        /**
         * Returns the same units as getUnitsForCategory, indexed by each Unit's getUnitId value,
         * for lookup by id instead of position. It rebuilds the list on every call, so all string
         * lookups are repeated. The list order is not kept in the map. An unknown category gives
         * an empty map.
         */
        @JvmStatic
        fun getUnitMapForCategory(resources: Resources, category: Int): HashMap<Int, Unit> {
            // Collectors.toMap without a merge function throws IllegalStateException when two
            // units report the same id. Ids within one category must therefore stay distinct; the
            // same id in two different categories is fine, because each call sees only one
            // category. Function.identity stores the Unit objects themselves as values, so map and
            // list hold the same instances.
            return getUnitsForCategory(resources, category)
                .stream()
                .collect(
                    Collectors.toMap(
                        Unit::getUnitId,
                        Function.identity()
                    )
                ) as HashMap<Int, Unit>
        }

        /**
         * Writes the wall-clock time of dateTime into the view. It uses the locale's 24-hour
         * pattern when is24HourFormat is true, and otherwise the pattern from getTimeFormatText. A
         * null view makes the call do nothing, so callers may pass a view that is not there. Both
         * patterns come from skeletons that ask only for hours and minutes, so the date part of
         * dateTime is not shown.
         */
        @JvmStatic
        fun setDateTime(
            dateTimeView: TextView?,
            is24HourFormat: Boolean,
            dateTime: LocalDateTime
        ) {
            if (dateTimeView != null) {
                // DateFormat.format needs a Date, so the LocalDateTime is placed in the device's
                // default zone and turned into an instant. DateFormat formats it back in that same
                // default zone, so the hours and minutes shown match dateTime. Inside a
                // daylight-saving gap, atZone moves the time forward by the gap length: 02:30 in a
                // one-hour gap shows as 03:30.
                val date = Date.from(
                    dateTime.atZone(ZoneId.systemDefault()).toInstant()
                )
                // The 24-hour branch asks the platform for its best pattern for the "Hm" skeleton
                // in the default locale, which gives hour and minute fields in that locale's order
                // and separators. The 12-hour branch passes the CharSequence from
                // getTimeFormatText as the format, including any size span set on it.
                dateTimeView.text = DateFormat.format(
                    if (is24HourFormat) DateFormat.getBestDateTimePattern(Locale.getDefault(), "Hm")
                    else getTimeFormatText(),
                    date
                )
            }
        }

        /**
         * Returns a 12-hour time pattern, not formatted text; callers pass it to DateFormat.format
         * as the format. It starts from the locale's best pattern for the skeleton "hma", narrows
         * its spaces, and marks the pattern letter 'a' with a half-size span. The result is a
         * plain String when there is no 'a' and a SpannableString otherwise, so callers must treat
         * it only as a CharSequence.
         */
        @JvmStatic
        fun getTimeFormatText(): CharSequence {
            val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hma")

            // Only U+0020 spaces become U+200A hair spaces; any other space character in a
            // locale's pattern passes through unchanged. Each replacement swaps one character for
            // one, so the length and all later indices stay the same. For example, "h:mm a"
            // becomes "h:mm", a hair space, then "a", still six characters long.
            val hairSpacedPattern = pattern.replace(" ", "\u200A")

            // Shrink the AM/PM marker.

            val amPmPos = hairSpacedPattern.indexOf('a')
            // Without the letter 'a' there is nothing to shrink, so the narrowed pattern is
            // returned as a plain String, without the span.
            if (amPmPos == -1) {
                return hairSpacedPattern
            }

            // The span covers exactly the one pattern character at amPmPos, which is the first
            // 'a', since indexOf stops at the first match. For "h:mm a", amPmPos is 5 and the span
            // covers the range [5, 6). SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
            // of that range outside the span.
            val spannable = SpannableString(hairSpacedPattern)
            spannable.setSpan(
                RelativeSizeSpan(0.5f), // 0.5 = half size
                amPmPos,
                amPmPos + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannable
        }

        /**
         * Builds the plural string for quantity, with the number written using the default
         * locale's grouping. For example, 12345 becomes "12,345" under a locale that groups with
         * commas. The plural form is chosen from the raw int, while the formatted text is passed
         * as the format argument. The plurals resource must therefore take that argument as a
         * string placeholder; a numeric placeholder would fail when given text.
         */
        @JvmStatic
        fun formatQuantity(context: Context, plurals: Int, quantity: Int): String {
            // NumberFormat.getInstance reads the default locale on every call, so a locale change
            // applies from the next call. toLong selects the format(long) overload, which writes
            // whole numbers with grouping and no fraction digits.
            val formatted = NumberFormat.getInstance().format(quantity.toLong())
            // Zero and negative quantities are not rejected here. They select a plural form by the
            // locale's rules for that number, and the signed formatted text fills the placeholder.
            return context.resources.getQuantityString(plurals, quantity, formatted)
        }
    }
}
