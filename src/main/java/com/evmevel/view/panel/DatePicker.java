/*
 * A three-field date entry whose day and month boxes follow the device's date order, and whose
 * keystrokes drive zero-padding and focus jumps. The day and month watchers turn each inserted
 * character into a synthetic digit key event. onMonthKeyEvent and onDayKeyEvent use it to pad
 * single digits and move focus along monthNextField or dayNextField. The year watcher instead
 * rejects digits through isValidYearInput. The validation methods return a string resource id or
 * -1 and focus the offending field. getDate reads the fields back through a Calendar.
 */
package com.evmevel.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evmevel.R;
import com.evmevel.StyleableIds;
import com.evmevel.activity.BaseActivity;
import com.evmevel.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

public class DatePicker extends FrameLayout {
	
	/**
	 * Which inflated box serves as month and which as day depends on monthFirst; init assigns
	 * them.
	 */
	EditText monthField;
	EditText yearField;
	EditText dayField;
	
	/**
	 * Focus targets. In month-first order, focus goes month, day, year; in day-first order, it
	 * goes day, month, year.
	 */
	private EditText monthNextField;
	private EditText dayNextField;
	
    boolean monthFirst;
    
    private AfterYearDelegate afterYearDelegate;  

    /**
     * String resource id that getValidation returns when all three fields are empty.
     */
    private int requiredErrorRes;
    
    /**
     * Number of years subtracted from the current year by getUnderageValidation.
     */
    private int minimumAge;

	public DatePicker(Context context) {
		// Defaults to the dobRequired message and a minimum age of 13.
		this(context, R.string.dobRequired, 13);
	}
    
    public DatePicker(Context context, int requiredErrorRes, int minimumAge) {
		super(context);
		this.requiredErrorRes = requiredErrorRes; 
		this.minimumAge = minimumAge; 
		init(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init runs before the attributes are read. Index 0 supplies the empty-form error and
		// index 1 the minimum age, defaulting to dateRequired and 13.
		init(context);
		
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FontTextView);
		this.requiredErrorRes = a.getResourceId(0, R.string.dateRequired);		
		this.minimumAge = a.getResourceId(1, 13);		
		a.recycle();
	}

	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FontTextView);
		this.requiredErrorRes = a.getResourceId(0, R.string.dateRequired);
		this.minimumAge = a.getResourceId(1, 13);		
		a.recycle();
	}
	
	private void init(Context context) {
		
        LayoutInflater.from(context).inflate(R.layout.date_picker, this, true);
        yearField = (EditText)findViewById(R.id.year);
        
        // Must be known before the two date boxes are assigned, since it decides which of date1
        // and date2 holds the month.
        monthFirst = detectMonthFirst(context);
        
        if(monthFirst) {
	        monthField = (EditText)findViewById(R.id.date1);
	        dayField = (EditText)findViewById(R.id.date2);
	        
	        monthNextField = dayField;
	        dayNextField = yearField;
	        
        } else {
	        monthField = (EditText)findViewById(R.id.date2);
	        dayField = (EditText)findViewById(R.id.date1);

	        monthNextField = yearField;
	        dayNextField = monthField;
        }
        
        monthField.setHint("mm");
        dayField.setHint("dd");

        
        monthField.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change that inserts nothing and removes nothing carries no key to process.
                if(count != 0 || before != 0) {
                	
                	String stub = "";
                	
                	int keyCode;
                	// Fewer characters inserted than replaced counts as a deletion, which clears
                	// the whole field through KEYCODE_DEL.
                	if(count < before) {
                		keyCode = KeyEvent.KEYCODE_DEL;
                	} else {
                		String next = s.subSequence(start, start + count).toString();

                		// Two characters at once come from the setText calls in onMonthKeyEvent or
                		// setMonth. Returning here keeps a padded value such as "05" from being
                		// processed again.
                		if(2 == next.length()) {
                			return;
                		}
                		
                		// The text before the insertion point tells onMonthKeyEvent whether this
                		// is the first or the second digit.
                		if(start > 0) {
                			stub = s.subSequence(0, start).toString();
                		}
                		
                		// Maps a digit to its key code: typing 5 gives 12, which is KEYCODE_5.
                		// Non-digit input becomes KEYCODE_0.
                		keyCode = StringUtil.isNumeric(next)? Integer.parseInt(next) : 0; 
                		keyCode += 7; // 0 keycode starts with 7
                		
                	}
                	// The event only carries the code; getNumber later reads the digit back from
                	// it.
                	KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                	onMonthKeyEvent(keyCode, ke, stub);
                	
                	// Puts the cursor after a lone digit so the next keystroke appends to it.
                	if(1 == monthField.getText().toString().length()) {
                		monthField.setSelection(1);
                	}
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        dayField.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same translation as the month watcher, but it feeds onDayKeyEvent.
                if(count != 0 || before != 0) {
                	
                	String stub = "";
                	
                	int keyCode;
                	if(count < before) {
                		keyCode = KeyEvent.KEYCODE_DEL;
                	} else {
                		String next = s.subSequence(start, start + count).toString();
                		
                		// Skips the two-character writes made by onDayKeyEvent and setDay, so
                		// padded values are not reprocessed.
                		if(2 == next.length()) {
                			return;
                		}
                		
                		if(start > 0) {
                			stub = s.subSequence(0, start).toString();
                		}
                		
                		keyCode = StringUtil.isNumeric(next)? Integer.parseInt(next) : 0; 
                		keyCode += 7; // 0 keycode starts with 7
                	}
                	KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                	onDayKeyEvent(keyCode, ke, stub);

                	if(1 == dayField.getText().toString().length()) {
                		dayField.setSelection(1);
                	}
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        yearField.addTextChangedListener(new TextWatcher() {
        	
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // next is the inserted text and stub is everything before it. A rejected digit is
                // undone by writing stub back, which drops the insertion. Typing 1, 9, 8, 5 is
                // accepted digit by digit, but a fifth digit is rejected because the stub already
                // has four characters.
                if(count != 0 || before != 0) {
                	String next = s.subSequence(start, start + count).toString();
                	String stub = s.subSequence(0, start).toString();
                	
            		if(StringUtil.isNumeric(next)) {
                		int newKey = Integer.parseInt(next);
                		if(!isValidYearInput(newKey, stub)) {
                    		yearField.setText(stub);
                    		yearField.setSelection(stub.length());
                		}
            		} else if(StringUtil.isBlank(next)) { //Special case for 'Clear' button or 'Backspace'
                		yearField.setText("");
            		}
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}
	
	public void setAfterYearDelegate(AfterYearDelegate yearDelegate) {
		this.afterYearDelegate = yearDelegate;
	}

	public int getValidation() {
		// -1 means the date passed every check.
		int errorResId = -1;
		
		String day = dayField.getText().toString();
		String month = monthField.getText().toString();
		String year = yearField.getText().toString();
		
		boolean dayBlank = StringUtil.isBlank(day);
		boolean monthBlank = StringUtil.isBlank(month);
		boolean yearBlank = StringUtil.isBlank(year);
		
		// Checks run in a fixed order and stop at the first failure, so only one message is
		// returned at a time.
		if(yearBlank && monthBlank && dayBlank) {
			errorResId = requiredErrorRes;
            // Focuses whichever date box comes first on screen.
            if (this.monthFirst) {
            	monthField.requestFocus();
            } else {
            	dayField.requestFocus();
            
            }
		} else if(monthBlank) {
			errorResId = R.string.enterMonth;
        	monthField.requestFocus();
		} else if(dayBlank) {
			errorResId = R.string.enterDay;
        	dayField.requestFocus();
		} else if(yearBlank) {
			errorResId = R.string.enterYear;
			yearField.requestFocus();
		} else if(Integer.valueOf(month) < 1) {
			errorResId = R.string.enterMonth;
			monthField.requestFocus();
		} else if(year.length() < 4) {
			errorResId = R.string.enterYear;
			yearField.requestFocus();
		} else {
			
            // The fields are parsed with Integer.valueOf, so any non-digit text throws
            // NumberFormatException.
            int y = Integer.valueOf(year);
        	
            // Calendar month is 0-based, against the expected on clock time 
            int m = Integer.valueOf(month) - 1; 
        	
        	int d = Integer.valueOf(day);

        	Calendar cal = Calendar.getInstance();
            // The day is set to 1 before the year and month, so a current day such as the 31st
            // cannot roll a shorter target month forward and skew getActualMaximum.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.YEAR, y);
            cal.set(Calendar.MONTH, m);
            // For example, month 2 of a leap year gives 29, so day 30 fails with enterValidDay.
            int dayLimit = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            if(dayLimit < d || d < 1) {
            	errorResId = R.string.enterValidDay;
            	dayField.requestFocus();
            } else {
				cal.set(Calendar.DAY_OF_MONTH, d);
            	// The calendar keeps the current time of day, so today's date is accepted. This
            	// error moves focus nowhere.
            	if(cal.getTime().getTime() > (new Date()).getTime()) {
            		errorResId = R.string.invalidFutureDate;
            	}
            }
		}
        
		return errorResId;
	}

	public int getUnderageValidation() {
		int errorResId = -1;
		
		String day = dayField.getText().toString();
		String month = monthField.getText().toString();
		String year = yearField.getText().toString();
		
		boolean dayBlank = StringUtil.isBlank(day);
		boolean monthBlank = StringUtil.isBlank(month);
		boolean yearBlank = StringUtil.isBlank(year);
		
		// Returns -1 unless all three fields are filled.
		if( !(dayBlank || monthBlank || yearBlank) ) {
			
            int y = Integer.valueOf(year);
        	
            // Calendar month is 0-based, against the expected on clock time 
            int m = Integer.valueOf(month) - 1; 
        	
        	int d = Integer.valueOf(day);

        	Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, y);
            cal.set(Calendar.MONTH, m);
			cal.set(Calendar.DAY_OF_MONTH, d);

        	// The cutoff is this moment with its year moved back by minimumAge. A birth date later
        	// than the cutoff is under age.
        	Calendar container = Calendar.getInstance();
        	container.setTime(new Date());
        	int yearOnMinimumAge = container.get(Calendar.YEAR) - minimumAge;
        	container.set(Calendar.YEAR, yearOnMinimumAge);
        	if(container.getTimeInMillis() < cal.getTimeInMillis()) {
        		errorResId = R.string.mustBe13;
        	}
		}
        
		return errorResId;
	}
	
	public String getDateString() {
		// Formats the result of getDate, so it is meaningful only once all three fields are
		// filled. The yyyy-MM-dd pattern is the one setDateString splits.
		return DateFormat.format("yyyy-MM-dd", getDate()).toString();

	}
	
	public Date getDate() {
		
		// Stays null unless year, month and day are all non-blank. The time of day is taken from
		// the current moment.
		Date date = null;
		
		String year = yearField.getText().toString();
		if (!StringUtil.isBlank(year)) {
			String month = monthField.getText().toString();
			if (!StringUtil.isBlank(month)) {
				String day = dayField.getText().toString();
				if (!StringUtil.isBlank(day)) {

					int y = Integer.valueOf(year);

					// Calendar month is 0-based, against the expected on clock
					// time
					int m = Integer.valueOf(month) - 1;

					int d = Integer.valueOf(day);

					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, y);
					cal.set(Calendar.MONTH, m);
					cal.set(Calendar.DAY_OF_MONTH, d);

					date = cal.getTime();
				}
			}
		}

		return date;
	}

	private boolean detectMonthFirst(Context context) {
		// Defaults to month first when the format order lists neither month nor day.
		boolean monthFirst = true;
		
		char[] order = DateFormat.getDateFormatOrder(context);
		// Whichever of 'M' or 'd' appears first decides; year and other characters are skipped.
		for(char o : order) {
			if('M' == o) { // MonthField
				break;
			}
			if('d' == o) { // DayField
				monthFirst = false;
				break;
			}
			
		}
		return monthFirst;
	}
	
	/**
	 * Works from the digit just typed and from stub, the text before it. The typed digit is
	 * already in the field when this runs.
	 */
	final boolean onMonthKeyEvent(int keyCode, KeyEvent keyEvent, String stub) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_DEL == keyCode) {
            	monthField.setText("");
            	return true;
            } else if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) {
            	monthNextField.requestFocus();
            	return true;
            }
            
            // -1 keeps an empty stub distinct from a typed 0.
            int previous = -1;
        	
            if(!StringUtil.isBlank(stub)) {
            	previous = Integer.parseInt(stub);
            }
            
            // A first digit of 0 or 1 may start a two-digit month, so it waits. A first digit from
            // 2 to 9 can only be a one-digit month, so it is padded (4 becomes "04") and focus
            // moves on.
            if(stub.length() == 0) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                	return false;
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
    	       		monthField.setText("0" + keyEvent.getNumber());
    	       		monthNextField.requestFocus();
    	       		return true;
    	       	default:
    	       		break;
                }
            } else if(1 == stub.length()) {
            	// After a leading 0, any digit from 1 to 9 completes the month and focus moves on.
            	// A second 0 leaves focus where it is.
            	if(previous == 0) {
                    switch (keyCode) {
                    case KeyEvent.KEYCODE_0:
                    	return true;
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9:
        	       		monthNextField.requestFocus();
                    	return false;
        	       	default:
        	       		break;
                    }
                    
            	} else if(previous == 1) { // Are we trying for October, November or December?
                    // After a leading 1, the digits 0 to 2 complete months 10 to 12.
                    switch (keyCode) {

                    // jump to next field
                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                        monthNextField.requestFocus();
                        return false;

                    // Larger digits cannot follow 1, so the month becomes "01" and the digit moves
                    // into the next field, whose watcher processes it. In month-first order,
                    // typing 1 then 5 gives month "01" and day "05".
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9:
                        monthField.setText("01"); // fill in zero
                        monthNextField.requestFocus();
                        monthNextField.setText("" + keyEvent.getNumber());
                        return true;

                    default:
                        break;
                    }
                
                }
            
            }
            
        }
        return true;
	}

	/**
	 * Mirrors onMonthKeyEvent for days, with 3 as the highest leading digit.
	 */
	final boolean onDayKeyEvent(int keyCode, KeyEvent keyEvent, String stub) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_DEL == keyCode) {
            	dayField.setText("");
            	return true;
            } else if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) {
            	dayNextField.requestFocus();
            	return true;
            }
            
            // Starts at 0, so an empty stub would count as below 3; the stub-length check handles
            // that case first.
            int previous = 0;

            if(!StringUtil.isBlank(stub)) {
            	previous = Integer.parseInt(stub);
            }

            // A first digit from 0 to 3 may start a two-digit day, so it waits. A first digit from
            // 4 to 9 is padded (7 becomes "07") and focus moves on.
            if(stub.length() == 0) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                    return false;
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
    	       		dayField.setText("0" + keyEvent.getNumber());
    	       		dayNextField.requestFocus();
    	       		return true;
    	       	default:
    	       		break;
                }
            } else if(1 == stub.length()) {
            	if(3 == previous) { // Are we trying for day 30 or 31?
                    switch (keyCode) {
                    // jump to next field
                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                        dayNextField.requestFocus();
                        return false;

                    default:
                        // Any digit other than 0 or 1 after a 3 cannot form a day. The field
                        // becomes "03" and the digit is passed on: 3 then 8 gives day "03", and 8
                        // goes to the next field.
                        dayField.setText("03"); // fill in zero
                        dayNextField.requestFocus();
                        dayNextField.setText("" + keyEvent.getNumber());
                        return true;
                    }
                } else if (previous < 3) {
	                // first digit 0, 1 or 2 takes a second digit
                	dayNextField.requestFocus();
                	return false;
                } else { // Not 3 and not below - it means automatically fill with 0                
	                // Reached when the lone stub digit is 4 to 9, which typing normally pads away.
	                // It applies the same split into a padded day and a passed-on digit.
	                dayField.setText("0" + previous);
	                dayNextField.requestFocus();
	                dayNextField.setText("" + keyEvent.getNumber());
	                return true;
                }
            }
            
        }
        return true;
    }

	/**
	 * Judges one insertion into the year field: stub is the text before it and newKey is the
	 * inserted number.
	 */
	public boolean isValidYearInput(int newKey, String stub) {
		boolean isValid = false;
        int previous = 0;
        
        if(!StringUtil.isBlank(stub)) {
        	previous = Integer.parseInt(stub);
        }
        
        // With an empty stub, the whole inserted value is judged at once, so setYear with a year
        // below 1900 leaves the field empty.
        if(stub.length() == 0) {
            
            // Accept 1, 2 or a full year from 1900 on
        	isValid = ( 1 == newKey || 2 == newKey || 1900 <= newKey ); 
        
        } else if(1 == stub.length()) {
        	// Only 19 and 20 are allowed as the first two digits.
        	if(previous == 1 && 9 == newKey) { 
        		isValid = true; // Assume 19x years as most probable
        	
        	} else if( previous == 2 && 0 == newKey) {
        		isValid = true; // Assume 20x years as most probable
            
            } else {
            	isValid = false;
            }
        } else if(2 == stub.length() || 3 == stub.length()) {
        	// The third and fourth digits are accepted freely. Once the stub holds four characters
        	// no branch matches, so further digits are rejected.
        	isValid = true;
        }
		return isValid;
	}

	public void attachYearField(BaseActivity baseActivity) {
		baseActivity.attachField(yearField);
	}


	public void setYear(String year) {
		yearField.setText(year);
	}
	
	/**
	 * Writing a field runs its watcher. Two-character values pass through unchanged, while a
	 * single digit goes through the same padding and focus rules as typing.
	 */
	public void setMonth(String month) {
		monthField.setText(month);
	}
	
	public void setDay(String day) {
		dayField.setText(day);
	}

	/**
	 * Expects year, month and day separated by dashes, as getDateString writes them. In a
	 * ten-character value the dashes sit at 4 and 7, which gives the three substrings. A value
	 * without two dashes makes substring throw.
	 */
	public void setDateString(String date) {
		
		int y1 = date.indexOf("-");
		int y2 = date.indexOf("-", y1 + 1);
		
		String year = date.substring(0, y1);
		String month = date.substring(y1 + 1, y2);
		String day = date.substring(y2 + 1);
		
		setYear(year);
		setMonth(month);
		setDay(day);
	}
}
