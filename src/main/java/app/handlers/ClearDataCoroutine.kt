// SuspendLambda, the standard library's base of suspend lambdas, is internal to it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.handlers

import app.crypto.FileStore
import app.crypto.FileUtils
import app.crypto.ProfileStore
import app.dialogs.DialogHelper
import app.family.api.AppUtils
import app.helpers.DeviceUtils
import app.logging.Logger2
import kotlin.coroutines.jvm.internal.SuspendLambda
import co.dorririx.parent.LaunchActivity
import java.util.regex.Pattern
import kotlin.coroutines.Continuation

/**
 * Suspend lambda that, in one pass that never suspends, wipes stored profile data, caches and
 * photos, then writes fresh last-update stamps.
 */
internal class ClearDataCoroutine(
    private val activity: LaunchActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

        /**
         * Builds a new instance through create, bound to the given continuation, and runs it at
         * once; the first argument is ignored.
         */
        override fun invoke(p1: Any?, p2: Any?): Any? =
            (create(p1, p2 as Continuation<*>) as ClearDataCoroutine).invokeSuspend(Result.success(Unit))

        override fun invokeSuspend(result: Result<Any?>): Any? {
            // A failure passed in as the resume result is rethrown before anything is deleted.
            result.getOrThrow()

            val dirnames = arrayOf(
                "profile_apps_33",
                "profile_contacts_12",
                "bad_words",
                "last_update_date",
                "profile_block",
                "icons",
                "c_cache_apps",
                "DorriRix")
            val dir = FileUtils.ensureFilesDir(activity)

            // Each name is resolved through ensureSubDir under the files directory and then
            // removed together with everything inside it.
            for (i in dirnames.indices) {
                val sub = FileUtils.ensureSubDir(dir, dirnames[i])
                sub.deleteRecursively()
            }
            FileUtils.deleteFiles(activity, "profile_data", ProfileStore.DataKey.LOCATION_HOME.name,
                ProfileStore.DataKey.LOCATION_SCHOOL.name, "photo_")
            FileUtils.deleteFiles(activity, "profile_kids", "NEW_ITEMS")
            FileUtils.deleteFiles(activity, "profile_kids", "NEW_ITEMS")
            // Ids are stored as one dot-joined string, so "a.b" gives two deleteLocalImages calls,
            // while "a", having no dot, is passed whole as a single id.
            var cids = ProfileStore.getCids(activity)
            var cidArr = if (cids.contains(".") ) Pattern.compile("\\.").split(cids) else null
            if (cidArr == null) {
                DialogHelper.deleteLocalImages(activity, cids)
            } else {
                for (cid in cidArr) {
                    DialogHelper.deleteLocalImages(activity, cid)
                }
            }
            // The ids are read again; here photo files are removed per id only when the string
            // splits on a dot.
            cids = ProfileStore.getCids(activity)
            cidArr = if (cids.contains(".")) Pattern.compile("\\.").split(cids) else null
            if (cidArr != null && cidArr.isNotEmpty()) {
                for (cid in cidArr) {
                    DeviceUtils.getPhotoFile(activity, cid).delete()
                }
            }
            if (FileUtils.photosRoot(activity).exists()) {
                FileUtils.photosRoot(activity).deleteRecursively()
            }
            // The count is the first line of number_of_kids in profile_data and is re-read on
            // every pass. For each kid index below it, one file per AppCategory gets the current
            // UTC time, so a count of 2 with three categories writes six files such as
            // last_update_date_0_<CATEGORY>. A missing file gives a count of 0 and writes none.
            val dirUpdate = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(activity), "last_update_date")
            var i = 0
            while (true) {
                val kids = FileStore.readLines(
                    FileUtils.ensureSubDir(
                        FileUtils.ensureFilesDir(
                            activity
                        ), "profile_data"), "number_of_kids")
                // A missing count means there are no kids to stamp
                if (i >= (if (kids.size > 0) kids[0].toInt() else 0)) {
                    break
                }
                for (category: ProfileStore.AppCategory in ProfileStore.AppCategory.values()) {
                    FileStore.writeLines(dirUpdate, "last_update_date_" + i + "_" + category.name,
                        arrayOf(AppUtils.currentUtcDateTime()))
                }
                i++
            }

            // Unit is returned directly because no step suspends.
            Logger2.log("Delete all collected data", "MIGRATION")
            return Unit
        }

        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
            ClearDataCoroutine(activity, completion as Continuation<Any?>)
    }
