/*
 * Gives typed, named access to the settings rows read through VarEntity, one static method per
 * key. Every getter except loggingEnabled does a fresh VarEntity lookup on each call, so a changed
 * row is seen on the next read. A missing key throws AssertionError from the lookup, except in the
 * two rating-matcher getters, which fall back to fixed defaults. Text that does not parse as the
 * requested number type throws NumberFormatException. test calls every getter that takes no
 * arguments, so it can check at once that each key exists and parses.
 */
package platform.model.entity.vars;

import java.lang.reflect.Method;

import platform.util.LogUtil;

public class Vars
{
	/**
	 * Boxed so that null can mean the value has not been read yet.
	 */
	private static Boolean loggingEnabled;

	public static final String GOLD_TRANSACTION_FEE = "gold_transfer_fee";

	public static boolean onlyModerators()
	{
		return VarEntity.get( "only_moderators" ).asBoolean();
	}

	public static int useExperimentalAi()
	{
		return VarEntity.get( "ai_use_experimental" ).asInt();
	}

	public static int startGold()
	{
		return VarEntity.get( "start_gold" ).asInt();
	}

	/**
	 * The stored text must fit a byte (-128 to 127) or parsing throws.
	 */
	public static byte starterDeckVersion()
	{
		return VarEntity.get( "starter_deck_version" ).asByte();
	}

	public static boolean playerEnsureAllCards()
	{
		return VarEntity.get( "player_ensure_all_cards" ).asBoolean();
	}

	public static float rewardWinEasy()
	{
		return VarEntity.get( "reward_win_easy" ).asFloat();
	}

	public static float rewardWinMedium()
	{
		return VarEntity.get( "reward_win_medium" ).asFloat();
	}

	public static float rewardWinHard()
	{
		return VarEntity.get( "reward_win_hard" ).asFloat();
	}

	public static float rewardWinMulti()
	{
		return VarEntity.get( "reward_win_multi" ).asFloat();
	}

	public static float rewardLossEasy()
	{
		return VarEntity.get( "reward_loss_easy" ).asFloat();
	}

	public static float rewardLossMedium()
	{
		return VarEntity.get( "reward_loss_medium" ).asFloat();
	}

	public static float rewardLossHard()
	{
		return VarEntity.get( "reward_loss_hard" ).asFloat();
	}

	public static float rewardLossMulti()
	{
		return VarEntity.get( "reward_loss_multi" ).asFloat();
	}

	public static float rewardTimeConstMultiplier()
	{
		return VarEntity.get( "reward_time_const_multiplier" ).asFloat();
	}

	public static float rewardTimeRandMultiplier()
	{
		return VarEntity.get( "reward_time_rand_multiplier" ).asFloat();
	}

	public static int rewardTargetIdealMatchSeconds()
	{
		return VarEntity.get( "reward_target_ideal_match_seconds" ).asInt();
	}

	public static int rewardTargetLongMatchSeconds()
	{
		return VarEntity.get( "reward_target_long_match_seconds" ).asInt();
	}

	public static float rewardMinTimeForCompletionSeconds()
	{
		return VarEntity.get( "reward_min_time_for_completion_seconds" ).asFloat();
	}

	public static int rewardMatchCompletion()
	{
		return VarEntity.get( "reward_match_completion" ).asInt();
	}

	public static int rewardIdolAi()
	{
		return VarEntity.get( "reward_idol_ai" ).asInt();
	}

	public static int rewardIdolMulti()
	{
		return VarEntity.get( "reward_idol_multi" ).asInt();
	}

	public static float rewardMultiplierAll()
	{
		return VarEntity.get( "reward_multiplier_all" ).asFloat();
	}

	public static int rewardPerLabWin()
	{
		return VarEntity.get( "reward_per_lab_win" ).asInt();
	}

	public static int rewardDailyEasy()
	{
		return VarEntity.get( "reward_daily_easy" ).asInt();
	}

	public static int rewardDailyMedium()
	{
		return VarEntity.get( "reward_daily_medium" ).asInt();
	}

	public static int rewardDailyHard()
	{
		return VarEntity.get( "reward_daily_hard" ).asInt();
	}

	public static boolean cardFaceUpFromLatestSet()
	{
		return VarEntity.get( "card_face_up_latest_set" ).asBoolean();
	}

	public static int cardFaceUpRefreshDays()
	{
		return VarEntity.get( "card_face_up_refresh_days" ).asInt();
	}

	public static int latestSet()
	{
		return VarEntity.get( "latest_set" ).asInt();
	}

	public static int storeIdolPriceGold()
	{
		return VarEntity.get( "store_idol_price_gold" ).asInt();
	}

	public static int storeOutfitPriceGold()
	{
		return VarEntity.get( "store_outfit_price_gold" ).asInt();
	}

	public static int storeOutfitRefreshDays()
	{
		return VarEntity.get( "store_outfit_refresh_days" ).asInt();
	}

	public static int storeAvatarPartRefreshDays()
	{
		return VarEntity.get( "store_avatarpart_refresh_days" ).asInt();
	}

	public static int storeAvatarPartPriceGold()
	{
		return VarEntity.get( "store_avatarpart_price_gold" ).asInt();
	}

	public static int weeklyWinnersDay()
	{
		return VarEntity.get( "weekly_day" ).asInt();
	}

	public static int weeklyWinnersHour()
	{
		return VarEntity.get( "weekly_hour" ).asInt();
	}

	/**
	 * The key comes from the caller, so any vars row can be read here as an int; test skips this
	 * method because it takes a parameter.
	 */
	public static int weeklyWinnersReward( final String varName )
	{
		return VarEntity.get( varName ).asInt();
	}

	public static float goldTransferFee()
	{
		return VarEntity.get( GOLD_TRANSACTION_FEE ).asFloat();
	}

	public static int marketplaceOffersPerProfile()
	{
		return VarEntity.get( "marketplace_offers_per_profile" ).asInt();
	}

	public static float limitedRareProbability()
	{
		return VarEntity.get( "limited_rare_probability" ).asFloat();
	}

	public static float limitedUncommonProbability()
	{
		return VarEntity.get( "limited_uncommon_probability" ).asFloat();
	}

	public static int seasonWeeks()
	{
		return VarEntity.get( "season_weeks" ).asInt();
	}

	public static int seasonNext()
	{
		return VarEntity.get( "season_next" ).asInt();
	}

	/**
	 * Has no effect if the season_next row does not exist, because VarEntity.set only updates
	 * rows.
	 */
	public static void setSeasonNext( final int week )
	{
		VarEntity.set( "season_next", week );
	}

	/**
	 * Only a missing row falls back: no row gives 50.0, while a row holding "75" gives 75.0. Text
	 * that is not a number still throws.
	 */
	public static float ratingMatcherInitialDiff()
	{
		float value = 50.0f;
		try
		{
			value = VarEntity.get( "rating_match_initial_diff" ).asFloat();
		}
		catch( AssertionError e )
		{
		}
		return value;
	}

	/**
	 * Works like ratingMatcherInitialDiff, with 6.0 as the value when the row is missing.
	 */
	public static float ratingMatcherAdditionalDiffPerSecond()
	{
		float value = 6.0f;
		try
		{
			value = VarEntity.get( "rating_match_additional_diff_per_second" ).asFloat();
		}
		catch( AssertionError e )
		{
		}
		return value;
	}

	public static String news()
	{
		return VarEntity.get( "news" ).asString();
	}

	/**
	 * Read once and then kept for the life of the class, so a later change to logging_enabled is
	 * not seen. The check and the assignment are not synchronized.
	 */
	public static boolean loggingEnabled()
	{
		if( loggingEnabled == null )
			loggingEnabled = VarEntity.get( "logging_enabled" ).asBoolean();
		return loggingEnabled;
	}

	/**
	 * Invokes all methods to make sure they exists.
	 */
	public static void test()
	{
		boolean error = false;
		// Only methods declared in Vars are listed, not inherited ones.
		for( final Method method : Vars.class.getDeclaredMethods() )
		{
			if( method.getName().equals( "test" ) )
			{
				continue;
			}
			// Methods that take arguments, such as weeklyWinnersReward and setSeasonNext, cannot
			// be called without arguments, so they are only logged.
			if( method.getParameterTypes().length > 0 )
			{
				LogUtil.game.info( "Skipping test of: " + method.getName() );
				continue;
			}
			try
			{
				// The getters are static, so no instance is passed. An AssertionError from a
				// missing key comes back wrapped in InvocationTargetException, which is why
				// catching Exception covers it.
				method.invoke( null );
			}
			catch( Exception e )
			{
				LogUtil.game.error( "Could not invoke: " + method.getName(), e );
				error = true;
			}
		}
		// Every failure is logged before this single error is raised, so one run reports all bad
		// keys together.
		if( error )
			throw new AssertionError( "All variable methods could not be invoked." );
	}
}
